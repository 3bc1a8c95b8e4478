/*
 * Plain holder for five string values read and written only through getters and setters. is_open
 * and count are kept as strings, so any caller that tests or counts with them must parse them
 * first.
 */
package com.dorvezo.abroad.bean;

public class RedData {
    private String is_open;
    private String count;
    private String index_url;
    private String rule_url;
    private String AnswerUrl;

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getIndex_url() {
        return index_url;
    }

    public void setIndex_url(String index_url) {
        this.index_url = index_url;
    }

    public String getRule_url() {
        return rule_url;
    }

    public void setRule_url(String rule_url) {
        this.rule_url = rule_url;
    }

    public String getAnswerUrl() {
        return AnswerUrl;
    }

    /**
     * The parameter is lowercase, so the plain assignment reaches the capitalized field AnswerUrl
     * without needing this.
     */
    public void setAnswerUrl(String answerUrl) {
        AnswerUrl = answerUrl;
    }
}
