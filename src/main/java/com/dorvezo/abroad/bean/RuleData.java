/*
 * Plain holder for a rule's title and content text: two strings with getters and setters and no
 * other logic.
 */
package com.dorvezo.abroad.bean;

/**
 * 充值档位的规则说明。
 */
public class RuleData {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
