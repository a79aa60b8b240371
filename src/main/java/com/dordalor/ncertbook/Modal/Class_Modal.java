/*
 * Holds one class as plain strings. cate_id can be set, but no getter for it is declared here, so
 * it is never read back through this type.
 */
package com.dordalor.ncertbook.Modal;

/**
 * One class row of the "navbar" reply.
 */
public class Class_Modal {

    String id, cate_id, classes, class_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getClasses() {
        return classes;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }
}
