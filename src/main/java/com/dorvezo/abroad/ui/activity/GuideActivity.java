/*
 * Runs a four-page image introduction with a row of indicator dots, storage-permission handling
 * and links to two web documents. configViews hides the status bar, underlines the two links and
 * checks the storage permission. If it is held or granted, device identifiers are sent through
 * UserInfoPresenter; if it is denied, the screen closes. initData must build the pages before the
 * dots, because initPoints sizes its array from mViewList. onPageSelected keeps the dots and the
 * skip and start buttons in step with the page, and either button ends the screen with RESULT_OK.
 */
package com.dorvezo.abroad.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.GetSystemInfoUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.adapter.GuideAdapter;
import com.dorvezo.abroad.ui.presenter.UserInfoPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * 引导页
     */
    @BindView(R.id.splash_vp)
    ViewPager mSplashVp;
    @BindView(R.id.splash_start)
    TextView mSplashStart;
    @BindView(R.id.splash_jump)
    ImageView mSplashJump;
    @BindView(R.id.user_agreement_tv)
    TextView userAgree;
    @BindView(R.id.user_agreement_tv1)
    TextView userAgree1;
    //显示图片数组
    private List<View> mViewList;
    //点的图片数组
    private ImageView[] ivPointArray;
    //图片ID数组
    private int[] imageIdArray;
    //放置点的ll
    private ViewGroup vg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void configViews() {
        hideStatusBar();
        getPermission();
        userAgree.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgree.getPaint().setAntiAlias(true);
        userAgree1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgree1.getPaint().setAntiAlias(true);
    }

    @Override
    public void initData() {
        initImage();
        initPoints();
    }

    /**
     * Requires initImage to have filled mViewList first, or the array size lookup fails.
     */
    private void initPoints() {
        vg = (ViewGroup) findViewById(R.id.guide_ll_point);
        ivPointArray = new ImageView[mViewList.size()];
        ImageView imageView;
        for (int i = 0; i < mViewList.size(); i++) {
            imageView = new ImageView(this);
            //设置点的大小
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
            lp.setMargins(20, 0, 0, 0);
            imageView.setLayoutParams(lp);
            imageView.setPadding(60, 0, 60, 0);
            ivPointArray[i] = imageView;
            // Only the first dot starts focused, to match the pager's initial page 0.
            if (i == 0) {
                //图片默认选中第一张
                ivPointArray[i].setBackgroundResource(R.drawable.dot_focused);
            } else {
                ivPointArray[i].setBackgroundResource(R.drawable.dot_normal);
            }
            vg.addView(ivPointArray[i]);
        }
    }

    private void initImage() {
        // With four ids there are four pages and four dots, and index 3 is treated as the last
        // page.
        imageIdArray = new int[]{R.mipmap.splash_1, R.mipmap.splash_2, R.mipmap.splash_3, R.mipmap.splash_4};
        mViewList = new ArrayList<>();
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < imageIdArray.length; i++) {
            ImageView mImageView = new ImageView(this);
            mImageView.setLayoutParams(mParams);
            mImageView.setBackgroundResource(imageIdArray[i]);
            mViewList.add(mImageView);
        }
        //添加数据
        mSplashVp.setAdapter(new GuideAdapter(mViewList));
    }

    @Override
    public void bindEvent() {
        // Page changes from here on drive onPageSelected.
        mSplashVp.setOnPageChangeListener(this);
        userAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户协议
                Intent intent = new Intent(mContext, WebH5Activity.class);
                intent.putExtra("showNavigationBar", true);
                intent.putExtra("navTitle", getResources().getString(R.string.text_zaldavia_agreement));
                intent.putExtra("url", "http://client.example/h5/UserAgreement.html");
                startActivity(intent);
            }
        });
        userAgree1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐私政策
                Intent intent = new Intent(mContext, WebH5Activity.class);
                intent.putExtra("showNavigationBar", true);
                intent.putExtra("navTitle", getResources().getString(R.string.text_zaldavia_agreement1));
                intent.putExtra("url", "https://www.example/app/p/app/private_android.html");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * For example, with index 1 dot 1 is set focused and dots 0, 2 and 3 normal, and the dots and
     * the skip image stay visible. With index 3 the dots and the skip image hide and the start
     * text appears.
     */
    @Override
    public void onPageSelected(int index) {
        // 更新指示点
        for (int i = 0; i < imageIdArray.length; i++) {
            ivPointArray[index].setBackgroundResource(R.drawable.dot_focused);
            if (index != i) {
                ivPointArray[i].setBackgroundResource(R.drawable.dot_normal);
            }
        }
        if (index == imageIdArray.length - 1) {
            vg.setVisibility(View.GONE);
        } else {
            vg.setVisibility(View.VISIBLE);
        }

        if (index == imageIdArray.length - 1) {
            mSplashJump.setVisibility(View.GONE);
            mSplashStart.setVisibility(View.VISIBLE);
        } else {
            mSplashJump.setVisibility(View.VISIBLE);
            mSplashStart.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Both buttons take the same exit path through directPage.
     */
    @OnClick({R.id.splash_start, R.id.splash_jump})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.splash_start:
            case R.id.splash_jump:
                directPage();
                break;
        }
    }

    private void getPermission() {
        if (AndPermission.hasPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // 已有存储权限，上传设备信息
            uploadDeviceId();
        } else {
            // Request code 100 ties this request to the @PermissionYes(100) and @PermissionNo(100)
            // handlers below; the rationale listener shows the library's dialog when it asks for
            // one.
            AndPermission.with(this)
                    .requestCode(100)
                    .permission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            AndPermission.rationaleDialog(mContext, rationale).show();
                        }
                    })
                    .send();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwarding the system result to AndPermission is what routes it to the annotated
        // handlers.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionYes(100)
    private void getSucceed(List<String> grantPermissions) {
        // 申请权限成功。
        uploadDeviceId();
    }

    /**
     * A denial ends the introduction the same way the skip and start buttons do.
     */
    @PermissionNo(100)
    private void getDefeated(List<String> deniedPermissions) {
        // 申请权限失败。
        directPage();
    }


    private void directPage() {
        // The result is set before finish so the launching screen receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }


    /**
     * Adds the MAC address and IMEI to the base parameter map. The presenter is created with a
     * null argument and not kept, so this screen gets no reply.
     */
    private void uploadDeviceId() {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("mac", AppUtils.getLocalMacAddress(this));
        map.put("imei", GetSystemInfoUtil.getImei(this));
        new UserInfoPresenter(null).uploadRegisterId(map);
    }
}
