/*
 * Shows a title and a block of rule text in a dialog layout; its public DialogPlus listener
 * dismisses the dialog when the close or OK button is tapped.
 */
package com.dorvezo.abroad.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.orhanobut.dialogplus.DialogPlus;
import com.dorvezo.abroad.R;

public class ShowRuleInfoView extends BaseFrameLayout {

    private Context context;
    private DialogPlus dialog;

    @SuppressLint("DefaultLocale")
    private void init(Context context, String title, String ruleInfo) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.dialog_show_info, this);
        TextView titleTextView = (TextView) findViewById(R.id.top_rule);
        TextView tv_rule = (TextView) findViewById(R.id.tv_rule);
        titleTextView.setText(title);
        tv_rule.setText(ruleInfo);


    }

    public ShowRuleInfoView(Context context, String title, String ruleInfo) {
        super(context);
        init(context, title, ruleInfo);
    }

    public void setDialog(DialogPlus dialog) {
        this.dialog = dialog;
    }

    public com.orhanobut.dialogplus.OnClickListener onClickListener = new com.orhanobut.dialogplus.OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            switch (view.getId()) {
                case R.id.rule_close:
                case R.id.tv_ok:
                    // Dismisses the dialog passed to the callback rather than the field, so this
                    // works even if setDialog was never called.
                    dialog.dismiss();
                    break;
                // Clicks on any other view are ignored.
                default:
                    break;
            }
        }
    };
}
