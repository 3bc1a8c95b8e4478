/*
 * Holds two button texts, a new-user flag with its text, and a banner list of AdvertInfo, all
 * accessed through getters and setters.
 */
package com.dorvezo.abroad.bean;

import java.util.List;

public class SignPartialData {

    /**
     * skipText and signText start as empty strings, so their getters return "" rather than null
     * unless a caller stores null. newUserText and banner have no default and start as null.
     */
    private String skipText="";
    //签到按钮文本
    private String signText="";

    private boolean newUserEnable;
    private String newUserText;
    private List<AdvertInfo> banner;

    public List<AdvertInfo> getBanner() {
        return banner;
    }

    public void setBanner(List<AdvertInfo> banner) {
        this.banner = banner;
    }

    public String getSkipText() {
        return skipText;
    }

    public void setSkipText(String skipText) {
        this.skipText = skipText;
    }

    public String getSignText() {
        return signText;
    }

    public void setSignText(String signText) {
        this.signText = signText;
    }

    public boolean isNewUserEnable() {
        return newUserEnable;
    }

    public void setNewUserEnable(boolean newUserEnable) {
        this.newUserEnable = newUserEnable;
    }

    public String getNewUserText() {
        return newUserText;
    }

    public void setNewUserText(String newUserText) {
        this.newUserText = newUserText;
    }
}
