/*
 * Wraps a PopupWindow holding a ListView menu, with PopupWindowAdapter supplying its rows. The
 * constructor inflates the layout and wires click and touch handling; one of the initView variants
 * must then run to create the adapter and the PopupWindow, and until it does, showing and the
 * styling setters do nothing because each checks for null first. A row click dismisses the window,
 * then reports the position and its model to the registered OnPopupWindowClickListener. xOff and
 * yOff are shared state applied to every showAsDropDown call, with yOff overwritten by each init.
 */
package com.zaldavia.dev.libs.views.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gong.libs.R;

import java.util.List;

public class PopupWindowView implements AdapterView.OnItemClickListener {

    /**
     * 按钮选择菜单.
     */
    private PopupWindow popupWindow;

    /**
     * 菜单
     */
    private ListView popWinListView;

    /**
     * popupWindow展示菜单布局
     */
    private View popupView;

    /**
     * x轴偏移量.
     */
    private int xOff = 8;

    /**
     * y轴偏移量.
     */
    private int yOff = 8;

    /**
     * 菜单适配器
     */
    private PopupWindowAdapter popupWindowAdapter;

    /**
     * 监听事件
     */
    private OnPopupWindowClickListener listener;

    /**
     *                          上下文.
     */
    private Context context;

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException. With a
     * null context every view field stays null, and later init and show calls do nothing.
     */
    public PopupWindowView(Context context) {

        if (context != null) {
            this.context = context;
            // 菜单布局
            this.popupView = ((Activity) context).getLayoutInflater()
                    .inflate(R.layout.popupwindow_layout, null);

            popWinListView = (ListView) popupView.findViewById(R.id.popup_window_list_view);
            // 设置菜单项点击监听事件
            popWinListView.setOnItemClickListener(this);

            // 拦截列表的滑动事件
            popWinListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Consuming only move events stops the list from scrolling, while down and up
                    // events fall through so row clicks still fire.
                    return event.getAction() == MotionEvent.ACTION_MOVE;
                }
            });
        }
    }

    /**
     * 初始化视图.
     *
     * @param defaultWidth  菜单宽度
     * @param defaultHeight 菜单高度
     * @param yOffset       偏移位置Y轴
     * @param resID         背景资源ID
     * @param dataList      数据列表
     */
    public void initView(int defaultWidth, int defaultHeight, int yOffset, int resID,
            List<PopupWindowModel> dataList) {
        // Each call builds a fresh adapter, so font, padding and selection settings made on the
        // previous adapter are lost.
        if (popWinListView != null) {
            popupWindowAdapter = new PopupWindowAdapter(context, dataList);
            popWinListView.setAdapter(popupWindowAdapter);
            // Passes no dismiss listener; use the other overload to be told when the menu closes.
            initPopupWindow(defaultWidth, defaultHeight, yOffset, resID, null);
        }
    }

    /**
     * 初始化视图.
     *
     * @param defaultWidth  菜单宽度
     * @param defaultHeight 菜单高度
     * @param yOffset       偏移位置Y轴
     * @param resID         背景资源ID
     * @param dataList      数据列表
     * @param listener      回调监听点
     */
    public void initView(int defaultWidth, int defaultHeight, int yOffset, int resID,
            List<PopupWindowModel> dataList, PopupWindow.OnDismissListener listener) {
        if (popWinListView != null) {
            popupWindowAdapter = new PopupWindowAdapter(context, dataList);
            popWinListView.setAdapter(popupWindowAdapter);
            initPopupWindow(defaultWidth, defaultHeight, yOffset, resID, listener);
        }
    }

    /**
     * 初始化视图.
     *
     * @param defaultWidth  菜单宽度
     * @param defaultHeight 菜单高度
     * @param yOffset       偏移位置Y轴
     * @param resID         背景资源ID
     * @param dataList      数据列表
     */
    public void initView2(int defaultWidth, int defaultHeight, int yOffset, int resID,
            List<PopupWindowModel> dataList) {
        // Same as initView but goes through initPopupWindow2, which uses an opaque colored window
        // background and takes no dismiss listener.
        if (popWinListView != null) {
            popupWindowAdapter = new PopupWindowAdapter(context, dataList);
            popWinListView.setAdapter(popupWindowAdapter);
            initPopupWindow2(defaultWidth, defaultHeight, yOffset, resID);
        }
    }

    /**
     * 初始化菜单.
     *
     * @param defaultWidth  菜单宽度
     * @param defaultHeight 菜单高度
     * @param yOffset       y轴偏移量
     * @param resID         资源ID
     */
    public void initPopupWindow2(int defaultWidth, int defaultHeight, int yOffset, int resID) {

        // Each call creates a new PopupWindow and replaces the stored reference; the given width
        // and height are used directly as the window size.
        if (popupView != null) {
            // 窗口的背景
            popupView.findViewById(R.id.popup_window_bg).setBackgroundResource(resID);
            // 创建PopupWindow宽高
            popupWindow = new PopupWindow(popupView, defaultWidth, defaultHeight);
            // 动画效果
            popupWindow.setAnimationStyle(R.style.popup_window_anim);
            // 设置窗口背景色
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F25449")));
            // 点击外部可关闭
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Applies the flags set above to the window.
            popupWindow.update();
            // Y轴偏移
            this.yOff = yOffset;
        }
    }

    /**
     * 初始化菜单.
     *
     * @param defaultWidth  菜单宽度
     * @param defaultHeight 菜单高度
     * @param yOffset       y轴偏移量
     * @param resID         资源ID
     * @param listener      监听器
     */
    public void initPopupWindow(int defaultWidth, int defaultHeight, int yOffset, int resID,
            PopupWindow.OnDismissListener listener) {

        // Differs from initPopupWindow2 only in the transparent window background and the optional
        // dismiss listener.
        if (popupView != null) {
            // 窗口的背景
            popupView.findViewById(R.id.popup_window_bg).setBackgroundResource(resID);
            // 创建PopupWindow宽高
            popupWindow = new PopupWindow(popupView, defaultWidth, defaultHeight);
            // 动画效果
            popupWindow.setAnimationStyle(R.style.popup_window_anim);
            // 设置透明窗口背景
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            // 点击外部可关闭
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // 设置自定义监听到PopupWindow消失接口
            if (listener != null) {
                // Only set when given, so any listener already on a window from an earlier call is
                // not carried over, because the window is new.
                popupWindow.setOnDismissListener(listener);
            }
            popupWindow.update();
            // Y轴偏移
            this.yOff = yOffset;
        }
    }

    /**
     * 展示列表菜单.
     *
     * @param view 视图
     */
    public void showPopupWindow(View view) {
        if (popupWindow != null) {
            // Places the window below the anchor, shifted by xOff (8 unless setxOff changed it)
            // and by the yOff from the last init.
            popupWindow.showAsDropDown(view, xOff, yOff);
        }
    }

    /**
     * 展示列表菜单.
     *
     * @param view    视图
     * @param padding 内边距
     */
    public void showPopupWindow(View view, int padding) {
        // Any exception while padding or showing is caught and dropped, so the call returns
        // without showing anything.
        try {
            if (popupView != null && popupWindow != null) {
                // Padding is set on the root view and stays for later plain showPopupWindow calls.
                popupView.setPadding(padding, padding, padding, padding);
                popupWindow.showAsDropDown(view, xOff, yOff);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 更新选中项.
     *
     * @param pos 位置
     */
    public void setPos(int pos) {
        // The highlight updates on the next list redraw, not immediately.
        if (popupWindowAdapter != null) {
            popupWindowAdapter.setPos(pos);
        }
    }

    /**
     * 获取选中项.
     *
     * @return 位置
     */
    public int getPos() {
        // Returns -1 before init, matching the adapter's own default of no selection.
        return popupWindowAdapter != null ? popupWindowAdapter.getPos() : -1;
    }

    /**
     * 更新X轴偏移量.
     *
     * @param xOffset X轴偏移量
     */
    public void setxOff(int xOffset) {
        // Takes effect on the next show call; an already visible window does not move.
        this.xOff = xOffset;
    }

    /**
     * 设置字体大小.
     *
     * @param fontSize 大小
     */
    public void setPopupWindowFontSize(int fontSize) {
        if (popupWindowAdapter != null) {
            popupWindowAdapter.setFontSize(fontSize);
        }
    }

    /**
     * 设置字体颜色.
     *
     * @param fontColor 颜色
     */
    public void setPopupWindowFontColor(int fontColor) {
        if (popupWindowAdapter != null) {
            popupWindowAdapter.setFontColor(fontColor);
        }
    }

    /**
     *                          单独设置字体颜色
     *
     * @param fontColor 字体颜色
     */
    public void setPopupWindowFontSingleColor(int fontColor) {
        if (popupWindowAdapter != null) {
            popupWindowAdapter.setFontColorSingle(fontColor);
        }
    }

    /**
     * 设置菜单项上下内边距.
     *
     * @param padding 内边距
     */
    public void setPopupWindowItemPadding(int padding) {
        // Only top and bottom padding change; left and right keep the adapter's 7 dp value.
        if (popupWindowAdapter != null) {
            popupWindowAdapter.setPaddingTopBottom(padding);
        }
    }

    /**
     *                          重置数据
     *
     * @param list 新增List
     */
    public void resetDatas(List<PopupWindowModel> list) {
        if (popupWindowAdapter != null) {
            // Replaces the adapter's list reference and redraws; ignored before init.
            popupWindowAdapter.setDataList(list);
        }
    }

    /**
     *                          重置单条数据
     *
     * @param position 下标
     * @param model model
     */
    public void resetItemData(int position, PopupWindowModel model) {
        if (popupWindowAdapter != null) {
            // The adapter skips positions past the end of its list.
            popupWindowAdapter.setItemData(position, model);
        }
    }

    /**
     * 设置监听事件.
     *
     * @param listener 监听
     */
    public void setOnPopupWindowClickListener(OnPopupWindowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (popupWindow != null) {
            // The window closes before the callback runs, so the listener sees it already
            // dismissed.
            popupWindow.dismiss();
        }

        // The count check drops clicks whose position no longer exists, for example after
        // resetDatas shortened the list.
        if (listener != null && popupWindowAdapter != null
                && popupWindowAdapter.getCount() > position) {
            listener.onPopWindowClick(position,
                    (PopupWindowModel) popupWindowAdapter.getItem(position));
        }
    }
}
