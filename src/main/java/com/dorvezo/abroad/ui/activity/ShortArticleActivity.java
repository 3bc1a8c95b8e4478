/*
 * Hosts a short-article list. It sets the screen title from the intent, then places a new
 * ShortArticleFragment in the short_article_fragment container, passing it a flag and a URL taken
 * from a new HomePageFragment. Any fragment already added under the class's simple name is first
 * removed in its own transaction, so only the new one keeps that tag. The back view finishes the
 * activity.
 */
package com.dorvezo.abroad.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.ui.fragment.HomePageFragment;
import com.dorvezo.abroad.ui.fragment.ShortArticleFragment;

public class ShortArticleActivity extends BaseActivity {
    @BindView(R.id.text_title)
    TextView titleTextView;

    @BindView(R.id.ivBack)
    View btnBack;

    private FragmentManager mFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_article);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if(null != intent){
            // A missing extra gives null, which the TextView shows as empty text.
            String title = intent.getStringExtra("common_title_layout");
            titleTextView.setText(title);
        }

        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        if(mFragmentManager != null) {
            ShortArticleFragment fragment = new ShortArticleFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("activity_show",true);
            bundle.putString("url",HomePageFragment.newInstance().getDuanPianUrl());
            fragment.setArguments(bundle);
            // The tag is the simple class name, the same one used in the add below, so a repeat
            // run of initData finds the fragment added earlier.
            Fragment f = mFragmentManager.findFragmentByTag(fragment.getClass().getSimpleName());

            if(f != null ) {
                mFragmentManager.beginTransaction().remove(f).commit();
            }
            mFragmentManager.beginTransaction().add(R.id.short_article_fragment,fragment,fragment.getClass().getSimpleName()).commit();
        }
    }

    @Override
    public void configViews() {

    }

    @Override
    public void bindEvent() {
        // Only the back view is wired; onClickListener is a field initializer, so it is already
        // set when bindEvent runs.
        btnBack.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivBack: // 返回
                    finish();
                    break;
            }
        }
    };
}
