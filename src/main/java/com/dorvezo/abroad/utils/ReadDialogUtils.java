/*
 * Builds and shows two centered, cancelable DialogPlus popups over a dark overlay with a
 * transparent content background, each wrapping a custom view. In both, the view is created first
 * and its click listener is wired into the builder. The finished dialog is then handed back to the
 * view before it is shown.
 */
package com.dorvezo.abroad.utils;

import android.content.Context;
import android.view.Gravity;

import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.ui.view.LockChapterView;
import com.dorvezo.abroad.ui.view.RemindGetCoinsView;

/**
 * 阅读器对话框
 */

public class ReadDialogUtils {


    /**
     * 锁章弹窗
     */
    public static void showLockChapterDialog(Context context ,String packageId) {
        // A stored count above 10 suppresses the lock dialog, while 0 to 10, or no stored value,
        // lets it show; this method only reads the count.
        int showTime = SharedPreferencesUtil.getInstance().getInt("lock_chapter_count", 0);
        if(showTime > 10) {
            return;
        }
        LockChapterView view = new LockChapterView(context, packageId);
        DialogPlus dialogPlus = DialogPlus.newDialog(context).setContentHolder(new ViewHolder(view))
                .setCancelable(true).setOnClickListener(view.onClickListener)
                .setContentBackgroundResource(R.color.transparent)
                .setOverlayBackgroundResource(R.color.color_E5000000).setGravity(Gravity.CENTER)
                .create();
        view.setDialog(dialogPlus);
        dialogPlus.show();

    }

    /**
     * 提示领金币弹窗
     */
    public static void showRemindGetCoinsDialog(Context context) {
        RemindGetCoinsView view = new RemindGetCoinsView(context);
        DialogPlus dialogPlus = DialogPlus.newDialog(context).setContentHolder(new ViewHolder(view))
                .setCancelable(true).setOnClickListener(view.onClickListener)
                .setContentBackgroundResource(R.color.transparent)
                .setOverlayBackgroundResource(R.color.color_E5000000).setGravity(Gravity.CENTER)
                .create();
        view.setDialog(dialogPlus);
        dialogPlus.show();
    }

}
