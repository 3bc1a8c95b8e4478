/*
 * Content view for a DialogPlus reminder whose click listener either closes the dialog, or closes
 * it and opens WebH5Activity on a fixed task page with the navigation bar hidden.
 */
package com.dorvezo.abroad.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.orhanobut.dialogplus.DialogPlus;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.ui.activity.WebH5Activity;

public class RemindGetCoinsView extends BaseFrameLayout {
    private Context context;
    /**
     * Stored by setDialog, but the listener acts on the dialog passed into onClick instead.
     */
    private DialogPlus dialog;

    public RemindGetCoinsView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_remind_get_coins, this);
    }

    public void setDialog(DialogPlus dialog) {
        this.dialog = dialog;
    }

    public com.orhanobut.dialogplus.OnClickListener onClickListener = new com.orhanobut.dialogplus.OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            switch (view.getId()) {
                case R.id.view_sign_reissue_close:
                    dialog.dismiss();
                    break;
                case R.id.view_sign_reissue_video_btn_text:
                    dialog.dismiss();
                    // The page is started from the stored context after the dialog is dismissed.
                    Intent intent = new Intent(context, WebH5Activity.class);
                    intent.putExtra("url", "https://m.reader.example/task/punchcard");
                    intent.putExtra("showNavigationBar", false);
                    context.startActivity(intent);
                    break;
            }
        }
    };
}
