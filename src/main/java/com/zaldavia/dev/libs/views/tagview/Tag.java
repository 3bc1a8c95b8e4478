package com.zaldavia.dev.libs.views.tagview;

import java.io.Serializable;

/**
 * One book tag: its position among the tags and its text.
 */
public class Tag implements Serializable {

    private int id;
    private String title;

    public Tag(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
