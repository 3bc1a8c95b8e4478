/*
 * Plain holder for two ClassifyBean lists, one for male and one for female classes. It has no
 * Parcelable support, and both lists stay null until they are set.
 */
package com.dorvezo.abroad.bean;

import java.util.List;

public class ClassifyList {
    private List<ClassifyBean> maleClassList;
    private List<ClassifyBean> femaleClassList;

    public List<ClassifyBean> getMaleClassList() {
        return maleClassList;
    }

    public void setMaleClassList(List<ClassifyBean> maleClassList) {
        this.maleClassList = maleClassList;
    }

    public List<ClassifyBean> getFemaleClassList() {
        return femaleClassList;
    }

    public void setFemaleClassList(List<ClassifyBean> femaleClassList) {
        this.femaleClassList = femaleClassList;
    }
}
