/*
 * Holds one book's id, name and cover path, plus the subject, category and class ids it belongs
 * to, all as strings exactly as the reply sent them. BookActivity sets every field from the six
 * reply keys and passes the list to Image_Adapter.
 */
package com.dordalor.ncertbook.Modal;

/**
 * One book row of the "book" reply.
 */
public class Images_Modal {

    String id, b_name, img, sub_id, cate_id, class_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getB_name() {
        return b_name;
    }

    public void setB_name(String b_name) {
        this.b_name = b_name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSub_id() {
        return sub_id;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }
}
