/*
 * Hosts the account login form. configViews reads a login mode and an optional title from the
 * starting intent and shows the title in the header. initData places a NormalLoginFragment built
 * for that mode in the frame layout, replacing any copy already there. The back icon closes the
 * screen.
 */
package com.dorvezo.abroad.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.ui.fragment.NormalLoginFragment;

/**
 * 账户登录页
 */
public class NewNormalLoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView  titleTv;
    FragmentManager mFragmentManager;

    private int loginWay = 0;
    private String titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_normal_login);
    }

    @Override
    public void configViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without the "login_way" extra loginWay becomes 17. With no intent at all it keeps
            // its initial 0.
            loginWay = intent.getIntExtra("login_way", 17);
            titleText = intent.getStringExtra("common_title_layout");
        }
        // A missing or empty title leaves the header text from the layout.
        if (titleText != null && titleText.length() > 0) {
            titleTv.setText(titleText);
        }
    }

    @Override
    public void initData() {
        if (mFragmentManager == null)
            mFragmentManager = getSupportFragmentManager();
        if (mFragmentManager == null) return;
        // loginWay is read in configViews. If initData ran first, the fragment would be built with
        // 0.
        NormalLoginFragment fragment = NormalLoginFragment.newInstance(loginWay);
        // The tag is the fragment's simple class name. An earlier copy found under it is removed
        // in its own transaction before the new one is added, so running initData again replaces
        // the fragment rather than stacking a second one.
        Fragment fragment1 = mFragmentManager.findFragmentByTag(fragment.getClass().getSimpleName());
        if (fragment1 != null) {
            mFragmentManager.beginTransaction().remove(fragment1).commit();
        }
        mFragmentManager.beginTransaction().add(R.id.frame_layout, fragment, fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void bindEvent() {
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon registers this listener, in bindEvent.
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }

    }
}
