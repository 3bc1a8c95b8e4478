/*
 * Holder for one operation item: a name plus an int icon id, both set together in the only
 * constructor and changeable through setters.
 */
package com.dorvezo.abroad.bean;

/**
 * 书架长按弹框中的一个操作项：名称与图标。
 */
public class DialogBookOperateBean {

    private String name;
    private int iconId;

    public DialogBookOperateBean(String name, int iconId) {
        this.name = name;
        this.iconId = iconId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
