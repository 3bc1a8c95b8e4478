package com.zaldavia.dev.libs.views.popupwindow;

/**
 * One row of PopupWindowView. modelTitle is a string resource id, modelIcon a drawable id (-1 for
 * no icon), modelKey the caller's own action key and fontColor a colour (0 uses the adapter's).
 */
public class PopupWindowModel {

    private int modelTitle;
    private int modelIcon = -1;
    private int modelKey;
    private int fontColor;

    public PopupWindowModel(int modelTitle, int modelKey) {
        this.modelTitle = modelTitle;
        this.modelKey = modelKey;
    }

    public PopupWindowModel(int modelTitle, int modelIcon, int modelKey) {
        this(modelTitle, modelKey);
        this.modelIcon = modelIcon;
    }

    public PopupWindowModel(int modelTitle, int modelIcon, int modelKey, int fontColor) {
        this(modelTitle, modelIcon, modelKey);
        this.fontColor = fontColor;
    }

    public int getModelTitle() {
        return modelTitle;
    }

    public void setModelTitle(int modelTitle) {
        this.modelTitle = modelTitle;
    }

    public int getModelIcon() {
        return modelIcon;
    }

    public void setModelIcon(int modelIcon) {
        this.modelIcon = modelIcon;
    }

    public int getModelKey() {
        return modelKey;
    }

    public void setModelKey(int modelKey) {
        this.modelKey = modelKey;
    }

    public int getFontColor() {
        return fontColor;
    }
}
