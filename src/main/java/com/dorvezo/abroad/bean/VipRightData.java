/*
 * Holds one row of display data set in full by its only constructor: an int image value, text,
 * tips and an int status. The setters can replace any value later.
 */
package com.dorvezo.abroad.bean;

public class VipRightData {

    private int resImage;
    private String resText;
    private String resTips;
    /**
     * No allowed values or range are defined here; what each status number means is up to the
     * callers.
     */
    private int resStatus;

    public VipRightData(int resImage, String resText, String resTips, int resStatus) {
        this.resImage = resImage;
        this.resText = resText;
        this.resTips = resTips;
        this.resStatus = resStatus;
    }

    public int getResImage() {
        return resImage;
    }

    public void setResImage(int resImage) {
        this.resImage = resImage;
    }

    public String getResText() {
        return resText;
    }

    public void setResText(String resText) {
        this.resText = resText;
    }

    public String getResTips() {
        return resTips;
    }

    public void setResTips(String resTips) {
        this.resTips = resTips;
    }

    public int getResStatus() {
        return resStatus;
    }

    public void setResStatus(int resStatus) {
        this.resStatus = resStatus;
    }
}
