/*
 * Hosts the registration form. initData places a fresh RegisterFragment in the frame layout after
 * removing any earlier one under the same tag, and the back icon finishes the screen. configViews
 * has nothing to set up.
 */
package com.dorvezo.abroad.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.ui.fragment.RegisterFragment;

/**
 * 注册页
 */
public class NewRegisterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_iv)
    ImageView backIv;
    FragmentManager mFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_register);
    }

    @Override
    public void configViews() {
    }

    @Override
    public void initData() {
        if (mFragmentManager == null)
            mFragmentManager = getSupportFragmentManager();
        if (mFragmentManager == null) return;
        RegisterFragment fragment = new RegisterFragment();
        // The fragment's simple class name is used as the tag. A previous instance found under it
        // is removed before the new one is added, so a repeated initData replaces the form rather
        // than stacking two copies.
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
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }

    }
}
