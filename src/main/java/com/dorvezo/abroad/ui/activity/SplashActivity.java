/*
 * Splash screen that waits, may show a full-screen splash ad, and then hands off to MainActivity
 * through goMain. initData picks the route. On the first launch it clears the "isFirst" flag and
 * either queues MSG_GO_MAIN for 2 s, or first asks for storage and phone-state permissions, whose
 * result callbacks queue the same message. On later launches it loads an ad after 2 s, or jumps
 * after 1 s when "fromPush" is set. The WeakHandler carries both the queued message, read in
 * handleMsg, and the delayed runnables; the TT ad callbacks set mHasLoaded so that a fallback
 * message arriving later is ignored.
 */
package com.dorvezo.abroad.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.DeviceUtils;
import com.zaldavia.dev.libs.utils.LogUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.dorvezo.abroad.MainActivity;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.advert.TTAdManagerHolder;
import com.dorvezo.abroad.advert.WeakHandler;
import com.dorvezo.abroad.utils.OAIDHelper;

import java.util.List;

/**
 * 启动页
 */

public class SplashActivity extends BaseActivity implements WeakHandler.IHandler, SplashADListener {

    /**
     * Delivers messages back to handleMsg through the IHandler interface and also runs the delayed
     * runnables; onSplashAdLoad and onDestroy clear its whole queue.
     */
    private final WeakHandler mHandler = new WeakHandler(this);
    private TTAdNative mTTAdNative;
    private ViewGroup splashContainer;
    /**
     * The fallback "leave the splash" message; it is queued by initTTSDK and by the permission
     * paths, and handleMsg acts on it only while mHasLoaded is false.
     */
    private static final int MSG_GO_MAIN = 1;

    //开屏广告加载默认2秒后可以自动跳转
    private static final int AD_TIME_OUT = 2000;
    /**
     * Filled with whole seconds by onADTick.
     */
    private static final String SKIP_TEXT = "点击跳过 %d";

    /**
     * 是否已经拉去到广告。如果没拉取到广告（开屏广告加载有一个超时时间，如果超出这个时间没有回来则默认不加载开屏），
     * mHasLoaded变量用来标识开屏广告是否已经加载完成，以及有没有超时。
     */
    private boolean mHasLoaded;

    /**
     * Set true in onResume and false in onPause, so it mirrors whether the screen is in the
     * foreground.
     */
    public boolean canJump = false;
    private SplashAD splashAD;
    private TextView skipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the root of its task, it closes at once without loading a
        // layout, so a second splash is not stacked over a task that already has screens.
        if (!isTaskRoot()) {
            finish();
        } else {
            setContentView(R.layout.activity_splash2);
        }
    }


    @Override
    public void handleMsg(Message msg) {
        // Once any TT ad callback has set mHasLoaded, that callback owns navigation and a late
        // fallback message is dropped; on the permission paths mHasLoaded stays false, so the
        // message always leads to goMain.
        if (msg.what == MSG_GO_MAIN && !mHasLoaded) {
            goMain();
        }
    }

    private void goMain() {
        // Clearing the flag here makes the next launch that reaches initData's later branch take
        // the ad path rather than the 1 s jump.
        SharedPreferencesUtil.getInstance().putBoolean("fromPush", false);
        Intent intent = new Intent(mContext, MainActivity.class);
        // Copies the launch extras (refreshed by onNewIntent) onto the MainActivity intent so they
        // survive the splash.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back in MainActivity does not
        // return here.
        finish();
    }


    @Override
    public void configViews() {
        splashContainer = (ViewGroup) findViewById(R.id.splash_container);
        skipView = (TextView) findViewById(R.id.skip_view);
        // Hidden until onADLoaded reports a loaded Tencent ad.
        skipView.setVisibility(View.GONE);
    }

    @Override
    public void initData() {

        // A missing key reads as true, so only the first launch takes this branch; the flag is
        // cleared before the permission request, so later launches go to the ad branch even if
        // this one is abandoned.
        if (SharedPreferencesUtil.getInstance().getBoolean("isFirst", true)) {
            SharedPreferencesUtil.getInstance().putBoolean("isFirst", false);

            boolean hasPermission = AndPermission.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);

            // With all three permissions already held, the first launch shows no ad and jumps
            // after 2 s.
            if (hasPermission) {
                mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
            } else {
                getPermission();
            }

        } else {
            if (!SharedPreferencesUtil.getInstance().getBoolean("fromPush", false)) {
                // The ad request itself starts only after this 2 s wait; with initTTSDK's own 2 s
                // fallback, an ad that never answers leaves the screen at about 4000 ms.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initSplashAd();
                    }
                }, AD_TIME_OUT);
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goMain();
                    }
                }, 1000);
            }
        }
    }

    private void initSplashAd() {
        // randomAdType returns 0, so this call goes to the TT SDK path.
        if (randomAdType() == 0) {
            initTTSDK();
        } else {
            initTencentSDK();
        }
    }

    //加载腾讯广告
    private void initTencentSDK() {
        // A fetchDelay of 0 hands the timeout to the SDK, and this activity receives every
        // SplashADListener callback.
        fetchSplashAD(SplashActivity.this, splashContainer, skipView, Constant.Tencent_Splash_ID, this, 0);
    }

    /**
     * 拉取开屏广告
     *
     * @param activity      展示广告的activity
     * @param adContainer   展示广告的大容器
     * @param skipContainer 自定义的跳过按钮：传入该view给SDK后，SDK会自动给它绑定点击跳过事件。
     * @param posId         广告位ID
     * @param adListener    广告状态监听器
     * @param fetchDelay    拉取广告的超时时长，设为0表示使用SDK默认的超时时长。
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer,
                               String posId, SplashADListener adListener, int fetchDelay) {
        // Kept in a field so onADClicked can read its ext map later.
        splashAD = new SplashAD(activity, skipContainer, posId, adListener, fetchDelay);
        splashAD.fetchAndShowIn(adContainer);
    }

    /**
     * 开屏展示
     */
    @Override
    public void onADPresent() {
        Log.i("AD_DEMO", "SplashADPresent");
    }

    /**
     * 广告点击回调
     */
    @Override
    public void onADClicked() {
        // getExt may return null, in which case an empty string is logged instead of the click
        // URL.
        Log.i("AD_DEMO", "SplashADClicked clickUrl: " + (splashAD.getExt() != null ? splashAD.getExt().get("clickUrl") : ""));
    }

    /**
     * 广告倒计时回调
     *
     * @param millisUntilFinished 剩余毫秒数
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
        // Example: 3400 ms rounds to 3, giving "点击跳过 3"; 2600 ms rounds up to 3 as well.
        skipView.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
    }

    /**
     * 广告曝光回调
     */
    @Override
    public void onADExposure() {
        Log.i("AD_DEMO", "SplashADExposure");
    }

    /**
     * 广告加载成功回调
     *
     * @param expireTimestamp 广告的有效时间
     */
    @Override
    public void onADLoaded(long expireTimestamp) {
        // The skip button becomes visible only once an ad has loaded.
        skipView.setVisibility(View.VISIBLE);
    }

    /**
     * 广告关闭回调
     */
    @Override
    public void onADDismissed() {
        Log.i("AD_DEMO", "SplashADDismissed");
        // A dismissed Tencent ad, whether skipped or finished, is the normal exit on this path.
        goMain();
    }

    /**
     * 加载广告失败回调
     *
     * @param error 包含eCode和errorMsg的对象。其中eCode为整型数值错误码，errorMsg为该错误码的文本说明
     */
    @Override
    public void onNoAD(AdError error) {
        Log.i("AD_DEMO", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                error.getErrorCode(),
                error.getErrorMsg()));

        // No MSG_GO_MAIN is queued on the Tencent path, so this delayed jump is what moves a
        // failed load on, 1 s after the failure.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goMain();
            }
        }, 1000);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        canJump = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the splash cannot be left through it before goMain
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // 启动页屏蔽返回键和Home键
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Returns 0, the value initSplashAd maps to the TT SDK.
     */
    private int randomAdType() {
        return 0;
    }

    //加载头条广告
    private void initTTSDK() {
        //step1:初始化sdk
        TTAdManager ttAdManager = TTAdManagerHolder.getInstance(getApplicationContext());

        // The ad loader is bound to this activity; after it, a 2 s MSG_GO_MAIN fallback is queued
        // before loadSplashAd sends the request, so the fallback and the ad callbacks race and
        // mHasLoaded settles which one navigates.
        mTTAdNative = ttAdManager.createAdNative(this);

        // 加耗时操作添加延时，让广告获取信息时间长一些
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
        //step4:加载广告
        loadSplashAd();
    }

    private void loadSplashAd() {
        // Requests the TT_Splash_ID slot at 1080x1920 with deep links allowed; the AD_TIME_OUT
        // passed as the last argument of loadSplashAd is the SDK's own fetch timeout.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.TT_Splash_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        //step5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                LogUtils.e(message);
                // Marking the load finished makes handleMsg ignore the fallback message still
                // queued from initTTSDK.
                mHasLoaded = true;
                goMain();
            }

            @MainThread
            @Override
            public void onTimeout() {
                // Same as onError: a timeout also counts as finished and leaves at once.
                mHasLoaded = true;
                goMain();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                LogUtils.e("开屏广告请求成功");
                // Set before the queue is cleared, so a message handled between the two steps
                // cannot navigate.
                mHasLoaded = true;
                // Drops the pending fallback jump, and any other queued runnable, so the ad can
                // play out. From here, only a missing ad, skip or time-over leaves the screen.
                mHandler.removeCallbacksAndMessages(null);

                // A successful callback without an ad still has to leave, since the fallback was
                // just removed.
                if (ad == null) {
                    goMain();
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // Any earlier content in the container is removed so only the splash view is
                // shown.
                splashContainer.removeAllViews();
                //把SplashView 添加到ViewGroup中
                splashContainer.addView(view);
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.e("onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.e("onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        LogUtils.e("onAdSkip");
                        // Skip and time-over are the two interaction events that end a shown ad.
                        goMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        LogUtils.e("onAdTimeOver");
                        goMain();
                    }
                });
            }
        }, AD_TIME_OUT);
    }

    /**
     * 请求权限
     */
    private void getPermission() {
        // Request code 100 routes the result to the @PermissionYes(100) and @PermissionNo(100)
        // methods below; when the system asks for a rationale, a dialog from the library is shown
        // first.
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(mContext, rationale).show();
                    }
                })
                .send();
    }

    /**
     * 获取OAID
     */
    private void getOaid() {
        // The OAID arrives through the callback and is stored under "oaid".
        OAIDHelper appIdsHelper = new OAIDHelper(new OAIDHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(@NonNull String id) {
                Log.e("oaid", id);
                SharedPreferencesUtil.getInstance().putString("oaid", id);
            }
        });

        appIdsHelper.getDeviceIds(mContext);
    }


    /**
     * 接收请求的回调。
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passing the result to AndPermission is what makes it call getSucceed or getDefeated.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 用户权限申请的回掉方法, granted 获取权限,成功
     */
    @PermissionYes(100)
    private void getSucceed(List<String> permission) {
        // The finally block makes sure the 2 s jump is queued even if reading the OAID or IMEI
        // throws.
        try {
            getOaid();
            DeviceUtils.getImei(AppUtils.getAppContext());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
        }
    }

    /**
     * 用户权限申请的回掉方法, denied，失败
     */
    @PermissionNo(100)
    private void getDefeated(List<String> permission) {
        // A denial still leaves the splash after the same 2 s, only without the id lookups.
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Drops pending jumps and ad-start runnables so nothing runs goMain or initSplashAd on
            // a destroyed activity.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent means goMain forwards the extras of the newest launch.
        setIntent(intent);
    }

}
