/*
 * Lets the user pick a reading preference of "female" or "male", or skip, and saves it under the
 * "preference" key before closing and posting a refresh_main_data event. An "isSplash" extra picks
 * the mode. In splash mode the skip button stays available. Otherwise the back button shows, skip
 * is hidden, and the current choice comes from a "preference" extra. The preference field is the
 * shared state: initData seeds it, the row taps overwrite it, and OK or skip persist it.
 */
package com.dorvezo.abroad.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.utils.TCAgentUtils;

import org.greenrobot.eventbus.EventBus;

public class SetLikeActivity extends BaseActivity {
    @BindView(R.id.femaleRelative)
    RelativeLayout rlFemaleRelative;
    @BindView(R.id.maleRelative)
    RelativeLayout rlMaleRelative;
    @BindView(R.id.back)
    ImageView ivBack;
    @BindView(R.id.female_sel)
    ImageView ivFemaleSel;
    @BindView(R.id.male_sel)
    ImageView ivMaleSel;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_no)
    TextView tvNo;
    /**
     * True when no "isSplash" extra was passed, because the extra defaults to true.
     */
    private boolean isSplash;
    /**
     * Starts as "female", which is what splash mode saves if no row is tapped.
     */
    private String preference = "female";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_like);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page start under a fixed label; onPause ends the same label so the two calls
        // pair up.
        TCAgentUtils.onPageStart(mContext, "\u9605\u8bfb\u504f\u597d");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgentUtils.onPageEnd(mContext, "\u9605\u8bfb\u504f\u597d");
    }

    @Override
    public void configViews() {
        hideStatusBar();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        isSplash = intent.getBooleanExtra("isSplash", true);
        if (!isSplash) {
            ivBack.setVisibility(View.VISIBLE);
            tvNo.setVisibility(View.GONE);
            preference = intent.getStringExtra("preference");
            // A blank stored value shows neither tick and stays blank until a row is tapped.
            if (preference.trim().length() == 0) {
               ivMaleSel.setVisibility(View.GONE);
               ivFemaleSel.setVisibility(View.GONE);
            } else {
                if (preference.equals("male")) {
                    ivMaleSel.setVisibility(View.VISIBLE);
                    ivFemaleSel.setVisibility(View.GONE);
                } else {
                    // Any non-blank value other than "male" is treated as "female"; the female
                    // tick's visibility is then left as the layout sets it.
                    preference = "female";
                }
            }
        }
    }

    @Override
    public void bindEvent() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rlFemaleRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivMaleSel.setVisibility(View.GONE);
                ivFemaleSel.setVisibility(View.VISIBLE);
                preference = "female";
            }
        });
        rlMaleRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivMaleSel.setVisibility(View.VISIBLE);
                ivFemaleSel.setVisibility(View.GONE);
                preference = "male";
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping stores an empty string, the same value the non-splash path treats as no
                // choice.
                preference = "";
                SharedPreferencesUtil.getInstance().putString("preference", preference);
                finish();
                EventBus.getDefault().post(new MessageEvent("refresh_main_data"));
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK stores the chosen side (in the splash flow too), closes and posts the
                // refresh event.
                if (!isSplash) {
                  // Only outside splash mode can preference be blank here, from a blank extra with
                  // no row tapped; the toast then keeps OK from saving or closing.
                  if (preference.trim().length() == 0) {
                      ToastUtils.showLongToast(getString(R.string.text_set_like));
                      return;
                  }
                }
                // Saved before the event is posted, so a refresh_main_data handler that reads
                // "preference" sees the new value.
                SharedPreferencesUtil.getInstance().putString("preference", preference);
                finish();
                EventBus.getDefault().post(new MessageEvent("refresh_main_data"));
            }
        });
    }
}
