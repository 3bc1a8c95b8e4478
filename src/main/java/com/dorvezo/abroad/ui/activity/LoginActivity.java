/*
 * Hosts the login screen: a pager with a single LoginManagerFragment, a back button and a register
 * button. Registration is launched with request 0 from the register button. When the stored
 * LeadWechatLogin flag is true, initData also opens a channel login with request 19. Both report
 * back through onActivityResult, which closes this screen. setCurrentItem lets other code move the
 * pager, although the adapter holds only one page.
 */
package com.dorvezo.abroad.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.ui.adapter.BookCaseFragmentAdapter;
import com.dorvezo.abroad.ui.fragment.LoginManagerFragment;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.register_tv)
    TextView registerTv;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Public field holding the only page; configViews replaces it with a new fragment each time it
     * runs.
     */
    public LoginManagerFragment loginFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. A RESULT_OK from registration (0) or channel login (19)
        // closes this screen with RESULT_OK, and RESULT_FIRST_USER closes it without setting a result.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (resultCode == RESULT_FIRST_USER) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }


    @Override
    public void configViews() {
        // Capacity 1 matches the single page added below.
        List<Fragment> data = new ArrayList<>(1);
        loginFragment = new LoginManagerFragment();
        data.add(loginFragment);
        viewPager.setAdapter(new BookCaseFragmentAdapter(getSupportFragmentManager(), data));
        viewPager.setCurrentItem(0);
    }

    @Override
    public void initData() {
        // The flag defaults to false, so the channel login opens only when it has been stored as
        // true.
        if (SharedPreferencesUtil.getInstance().getBoolean("LeadWechatLogin", false)) {
            startActivityForResult(new Intent(this, ChannelLoginActivity.class), 19);
        }
    }

    @Override
    public void bindEvent() {
        backIv.setOnClickListener(this);
        registerTv.setOnClickListener(this);
    }

    /**
     * The adapter has one page, so 0 is the only position that changes the page.
     */
    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.register_tv:
                // Request code 0 is not checked on return; only the result code decides whether
                // this screen closes.
                startActivityForResult(new Intent(mContext, NewRegisterActivity.class), 0);
                break;
        }
    }
}
