/*
 * Holds one subject's name and its subject, class and category ids as plain strings. Every field
 * has a getter and a setter, with no checks, so a null that is set is returned as null.
 */
package com.dordalor.ncertbook.Modal;

/**
 * One subject row of the "subject" reply.
 */
public class books_modal {

    String classid, category_id, subj_id, subject_name;

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getSubj_id() {
        return subj_id;
    }

    public void setSubj_id(String subj_id) {
        this.subj_id = subj_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }
}
