/*
 * Holds references to five views of one sign-in item layout, so other code can animate and update
 * them through the getters. It creates and looks up no views itself. Callers must pass each view
 * through its setter before reading it, or the getter returns null.
 */
package com.dorvezo.abroad.bean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/*
 *@Desc 此类用来承接布局所有的view,以便实现动画和其他功能对view的操作
 */
public class SignViewInfoBean {
    private View itemBg;
    private ImageView itemRedImg;
    private View itemMask;
    //金额
    private TextView amountText;
    private ImageView itemTopIcon;



    public TextView getAmountText() {
        return amountText;
    }

    public void setAmountText(TextView amountText) {
        this.amountText = amountText;
    }

    public View getItemBg() {
        return itemBg;
    }

    public void setItemBg(View itemBg) {
        this.itemBg = itemBg;
    }

    public ImageView getItemRedImg() {
        return itemRedImg;
    }

    public void setItemRedImg(ImageView itemRedImg) {
        this.itemRedImg = itemRedImg;
    }

    public View getItemMask() {
        return itemMask;
    }

    public void setItemMask(View itemMask) {
        this.itemMask = itemMask;
    }

    public ImageView getItemTopIcon() {
        return itemTopIcon;
    }

    public void setItemTopIcon(ImageView itemTopIcon) {
        this.itemTopIcon = itemTopIcon;
    }
}
