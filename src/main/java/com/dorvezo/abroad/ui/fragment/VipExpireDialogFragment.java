/*
 * Shows a centered dialog that puts the given day into the text_vip_expire text, with a close
 * button and a button that opens the monthly web page. newInstance stores the day as an argument,
 * and initData formats it into the text. Any dismissal sets the "Show_Vip_Expire_Dialog"
 * preference to false and ends the page timing that configViews started.
 */
package com.dorvezo.abroad.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.fragment.BaseDialogFragment;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.ui.activity.WebH5Activity;
import com.dorvezo.abroad.utils.TCAgentUtils;

/**
 * VIP到期弹框提示
 */
public class VipExpireDialogFragment extends BaseDialogFragment {
    @BindView(R.id.expireDate)
    TextView expireDate;
    @BindView(R.id.close_image)
    ImageView closeImage;
    @BindView(R.id.openVip)
    TextView openVip;

    private String day;

    /**
     * Use this factory so that the day reaches initData through the arguments.
     */
    public static VipExpireDialogFragment newInstance(String day) {
        VipExpireDialogFragment dialogFragment = new VipExpireDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("day", day);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_vip_expire;
    }

    @Override
    public void configViews() {
        // If window is null the gravity is left unchanged.
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }

        // Paired with onPageEnd in onDismiss under the same page name.
        TCAgentUtils.onPageStart(mContext, "VIP到期提示");
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "day" is shown as "0".
            day = bundle.getString("day", "0");
            expireDate.setText(String.format(mContext.getResources().getString(R.string.text_vip_expire), day));
        }
    }

    @Override
    public void bindEvent() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        openVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgentUtils.onEvent(mContext, "VIP到期提示", "立即开通VIP");
                Intent intent = new Intent(activity, WebH5Activity.class);
                intent.setAction("monthly");
                // The page is started before dismiss, while the fragment is still attached.
                startActivityForResult(intent, 48);
                dismiss();
            }
        });
    }

    @Override
    public void unBindEvent() {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whether from the close image, the open button or otherwise.
        SharedPreferencesUtil.getInstance().putBoolean("Show_Vip_Expire_Dialog", false);
        TCAgentUtils.onPageEnd(mContext, "VIP到期提示");
    }
}
