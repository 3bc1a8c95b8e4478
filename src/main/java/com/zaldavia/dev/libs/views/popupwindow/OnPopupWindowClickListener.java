/*
 * Callback interface a popup menu calls with the tapped row's position and that row's model.
 */
package com.zaldavia.dev.libs.views.popupwindow;

/**
 * 菜单项点击回调，position 为点击的行，model 为该行数据。
 */
public interface OnPopupWindowClickListener {
    void onPopWindowClick(int position, PopupWindowModel model);
}
