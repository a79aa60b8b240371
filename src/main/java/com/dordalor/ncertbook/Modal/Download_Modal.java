/*
 * Holds a chapter's display name and its file path; UnitActivity fills both from the reply and
 * hands the list to Dowload_Adapter.
 */
package com.dordalor.ncertbook.Modal;

/**
 * One chapter row of the "chapter" reply.
 */
public class Download_Modal {

    String chapter_name, file;

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
