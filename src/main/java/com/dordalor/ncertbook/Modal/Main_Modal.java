/*
 * Holds one category's id, name and image path as strings; MainActivity fills all three from the
 * reply before the list reaches Main_Adapter.
 */
package com.dordalor.ncertbook.Modal;

/**
 * One main category row of the "category" reply.
 */
public class Main_Modal {

    String id, name, img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
