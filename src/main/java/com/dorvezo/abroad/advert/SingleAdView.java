/*
 * A self-contained banner slot that shows one express ad from the openadsdk, plus buttons to pay
 * for ad removal or to watch a reward video. Construction inflates the layout, creates the ad
 * client and slot, and applies the night theme, but requests nothing; loadAd shows the placeholder
 * image and starts the request. A loaded ad is rendered, swapped into container, and reported to
 * the IAdLoad listener after a 300 ms delay, while load or render failures report loadFail after
 * the same delay. Finishing a reward video triggers a sign-video request whose result posts a
 * refresh event.
 */
package com.dorvezo.abroad.advert;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.SignData;
import com.dorvezo.abroad.bean.SignInfo;
import com.dorvezo.abroad.bean.UserInfo;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.activity.PayToClearAdActivity;
import com.dorvezo.abroad.ui.contract.SignContract;
import com.dorvezo.abroad.ui.presenter.SignPresenter;
import com.dorvezo.abroad.utils.AdvertUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 说明:单独的广告view
 */
public class SingleAdView extends BaseFrameLayout implements TTAdNative.NativeExpressAdListener {
    final String TAG = "Single_Ad_View";
    private LinearLayout rootView;
    LinearLayout container;
    ImageView defaultImage;
    TextView titleText;
    TextView descText;
    ImageView advertImage;
    TextView showVideoText;
    TextView clearAdTv;
    int videoType;

    private View nightRl;
    private Context mContext;

    private TTNativeExpressAd ttNativeExpressAd;
    private TTAdNative mTTAdNative;
    private AdSlot mAdSlot;
    /**
     * Set only by playEnd, and read then cleared by close, so a reward is claimed only when the
     * video finished before the ad closed.
     */
    private boolean mHasPlayEnd;

    private IAdLoad loadListener;
    private SignPresenter mSignPresenter;

    private int advertType;

    public SingleAdView(Context context) {
        super(context);
        setContentView(context);
    }

    public SingleAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(context);
    }

    public SingleAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentView(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The finally block makes sure super.onDetachedFromWindow runs even if destroying the ad
        // throws; View requires that super call.
        try {
            if (ttNativeExpressAd != null) {
                ttNativeExpressAd.destroy();
            }
        } catch (Exception e) {
            Log.e("single_view_destroy", e.getMessage());
        } finally {
            super.onDetachedFromWindow();
        }
    }

    private void setContentView(Context context) {
        mContext = context;
        // Inflating with this as root attaches the layout directly to the FrameLayout.
        final View view = LayoutInflater.from(mContext)
                .inflate(R.layout.view_single_tt_advert, this);
        rootView = view.findViewById(R.id.root_view);
        container = view.findViewById(R.id.container);
        defaultImage = view.findViewById(R.id.default_image);
        nightRl = view.findViewById(R.id.night_fl);
        clearAdTv = view.findViewById(R.id.clear_ad_tv);
        showVideoText = view.findViewById(R.id.tv_show_video);
        // Must run before any loadAd call, since loadTTAd does nothing while mTTAdNative is null.
        initAdvertSdk();
        initVideoAd();
        clearAdTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, PayToClearAdActivity.class));
            }
        });
        showVideoText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String sHits = "single_video_count";
                // When AdvertUtils.hasMax reports that the Constant.FREE_READ_MAX_COUNT cap is
                // reached for this key, the user is sent to the pay screen. Otherwise the video
                // plays and the play is counted through addCount with the same key and formatter.
                if (AdvertUtils.hasMax(sHits, Constant.FREE_READ_MAX_COUNT, sdf)) {
                    Intent intent = new Intent(mContext, PayToClearAdActivity.class);
                    mContext.startActivity(intent);
                } else {
                    playAdVideo();
                    AdvertUtils.addCount(sHits, sdf);
                }
            }
        });
        // The night overlay is read once from preferences here; later changes need an explicit
        // setTheme call.
        setTheme(ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", false));
    }

    private void playAdVideo() {
        AdRewardUtils adRewardUtils = new AdRewardUtils(mContext, new PlayRewardAdListener() {
            @Override
            public void error() {

            }

            @Override
            public void playEnd() {
                mHasPlayEnd = true;
            }

            @Override
            public void callBack() {

            }

            // Example: playEnd then close sends signVideo with BusinessType 4, while close without
            // a preceding playEnd sends nothing. The flag is reset either way, so the next video
            // starts unfinished.
            @Override
            public void close() {
                if (mHasPlayEnd) {
                    initSignPresenter();
                    Map<String, String> map = AbsHashParams.getMap();
                    map.put("BusinessType", "4");
                    mSignPresenter.signVideo(map);
                }
                mHasPlayEnd = false;
            }
        }, 5, true);
        adRewardUtils.show();
    }

    /**
     * 初始化签到对象
     */
    private void initSignPresenter() {
        // Created lazily once and reused. Of its view callbacks only showSignVideo acts, posting a
        // RefreshSubscribe MessageEvent on the default EventBus.
        if (mSignPresenter == null) {
            mSignPresenter = new SignPresenter(new SignContract.View() {
                @Override
                public void showSign(SignInfo signInfo) {
                }

                @Override
                public void showResign(SignInfo signInfo) {

                }

                @Override
                public void showSignVideo(String msg) {
                    EventBus.getDefault().post(
                            new MessageEvent("RefreshSubscribe"));
                }

                @Override
                public void showSignList(SignData msg) {

                }

                @Override
                public void showUserInfo(UserInfo userInfo) {

                }

                @Override
                public void showLoading() {

                }

                @Override
                public void hideLoading() {

                }
            });
        }
    }

    public void setTheme(boolean isNight) {
        if (isNight) {
            nightRl.setVisibility(View.VISIBLE);
        } else {
            nightRl.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化广告sdk
     */
    public void initAdvertSdk() {
        initTTData();
    }

    /**
     * Public entry point for a request: shows the container, replaces any earlier ad view with the
     * placeholder image, then loads. Calling it again discards the shown ad until the new one
     * renders.
     */
    public void loadAd() {
        container.setVisibility(VISIBLE);
        container.removeAllViews();
        container.addView(defaultImage);
        loadTTAd();
    }

    /**
     * 初始化数据
     */
    private void initTTData() {
        // The ad client is created only once per view, and getInstance initializes the SDK on
        // first use; the slot is rebuilt on each call.
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.getInstance(mContext).createAdNative(mContext);
            TTAdManagerHolder.getInstance(mContext).requestPermissionIfNecessary(mContext);
        }
        String adPosId = Constant.TT_Singled_Id;
        // Asks for a single express ad accepted at 1080 by 720 for both the express view and the
        // image.
        mAdSlot = new AdSlot.Builder()
                .setCodeId(adPosId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(1080, 720)
                .setImageAcceptedSize(1080, 720)
                .build();
    }

    /**
     * 请求广告
     */
    private void loadTTAd() {
        if (mTTAdNative != null) {
            mTTAdNative.loadNativeExpressAd(mAdSlot, this);
        }
    }

    @Override
    public void onError(int i, String s) {
        tryAgain();
        Log.e("NativeTTAd_Error_TT", String.format("%d,%s", i, s));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        try {
            // An empty list throws IndexOutOfBoundsException, which the catch below logs, so no ad
            // replaces the current one.
            if (list.get(0) == null) {
                return;
            }
            // The earlier ad is destroyed before the reference is replaced, so only the newest ad
            // stays alive.
            if (ttNativeExpressAd != null) {
                ttNativeExpressAd.destroy();
            }
            ttNativeExpressAd = list.get(0);
            bindAdListener(ttNativeExpressAd);
            // render completes asynchronously through the listener bound just above, which is why
            // binding must come first.
            ttNativeExpressAd.render();
        } catch (Exception ex) {
            Log.e("single_view_load_error", ex.getMessage());
        }
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                tryAgain();
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                try {
                    // The rendered ad view replaces the placeholder; refreshView then reports
                    // rootView, not the ad view, to the listener.
                    container.removeAllViews();
                    container.addView(view);
                    refreshView(rootView);
                } catch (Exception ex) {
                    Log.e("render_error_ex", ex.getMessage());
                }
            }
        });
    }

    /**
     * 设置广告监听
     */
    public void setAdLoadListener(IAdLoad loadListener) {
        this.loadListener = loadListener;
    }

    private void refreshView(View view) {
        // The callback runs 300 ms later on container's message queue and reads loadListener only
        // then, so a listener set within that delay still receives it.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadListener != null) {
                    loadListener.loadSuccess(view);
                }
            }
        }, 300L);
    }

    private void tryAgain() {
        // Uses the same 300 ms delay as refreshView. Failure is only reported here, and no new
        // request is made.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadListener != null) {
                    loadListener.loadFail();
                }
            }
        }, 300L);
    }

    public void initVideoAd() {

    }

    public void loadVideoAd() {

    }

    /**
     * Callbacks for load results; this view calls loadSuccess and loadFail, each 300 ms after the
     * event.
     */
    public interface IAdLoad {
        void loadSuccess(View view);

        void reloadSuccess(View view);

        void loadFail();
    }
}
