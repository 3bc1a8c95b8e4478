/*
 * Banner ad strip hosted in ReadActivity. Construction inflates the layout and immediately
 * requests one TT banner express ad. A successful render replaces the container's children with
 * the ad view, while a load error puts the default image back and retries. The close-ad label
 * opens a two-item popup: the first item plays a TT reward video, or opens PayToClearAdActivity
 * once AdvertUtils reports the limit is reached, and the second goes straight to that activity. A
 * video watched to the end and then closed is reported through SignPresenter, which posts a
 * RefreshSubscribe event.
 */
package com.dorvezo.abroad.advert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.dev.libs.views.popupwindow.OnPopupWindowClickListener;
import com.zaldavia.dev.libs.views.popupwindow.PopupWindowModel;
import com.zaldavia.dev.libs.views.popupwindow.PopupWindowView;
import com.umeng.analytics.MobclickAgent;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.SignData;
import com.dorvezo.abroad.bean.SignInfo;
import com.dorvezo.abroad.bean.UserInfo;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.activity.PayToClearAdActivity;
import com.dorvezo.abroad.ui.activity.ReadActivity;
import com.dorvezo.abroad.ui.contract.SignContract;
import com.dorvezo.abroad.ui.presenter.SignPresenter;
import com.dorvezo.abroad.utils.AdvertUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;

public class BannerAdView extends BaseFrameLayout {

    /**
     * Retry ceiling for failed loads and renders. The checks compare hasTryCount <= MAX_TRY_COUNT
     * before incrementing, so counts 0 to 3 each allow one more request, giving up to four
     * retries. hasTryCount is only ever incremented here, so those retries are shared over the
     * view's lifetime.
     */
    private static final int MAX_TRY_COUNT = 3;
    /**
     * Set by playEnd and read by close, so only a video watched to its end triggers the sign
     * request; close clears it again for the next video.
     */
    private boolean mHasPlayEnd;
    private int advertType;
    public static final String TAG = "BannerView";

    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;
    private Context mContext;
    private AdSlot mAdSlot;
    private boolean mIsInit;
    private RelativeLayout rootView;
    private ViewGroup bannerContainer;
    private ImageView defaultImage;
    private TextView closeAdText;
    private SignPresenter mSignPresenter;
    private View viewBg;
    private PopupWindowView popupWindowView;
    private int hasTryCount = 0;
    private Timer mTime;
    /**
     * Gates setBannerAdTheme: it stays false until refreshExpired(true) is called, and until then
     * the night background is left untouched.
     */
    private boolean mHasExpired;


    public BannerAdView(Context context) {
        super(context);
        setContentView(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(context);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentView(context);
    }

    private void setContentView(Context context) {
        init(context);
    }

    public void init(Context context) {
        // Both the constructors and outside callers reach this method. The flag makes later calls
        // return without inflating the layout a second time or sending another ad request.
        if (mIsInit) {
            return;
        }
        this.mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_banner_adview, this);
        rootView = (RelativeLayout) view.findViewById(R.id.root_view);
        bannerContainer = (ViewGroup) view.findViewById(R.id.bannerContainer);
        defaultImage = (ImageView) view.findViewById(R.id.default_image);
        closeAdText = (TextView) view.findViewById(R.id.close_ad);
        viewBg = findViewById(R.id.view_bg);
        closeAdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the view's context to be a ReadActivity; with any other
                // context a click throws ClassCastException.
                initPopup(closeAdText, (ReadActivity) mContext);
            }
        });

        // The ad request goes out during construction, before the view is attached to a window.
        initAdvertSdk();

        mIsInit = true;
    }

    public void initPopup(View anchorView, Activity activity) {
        // The popup is built on the first tap and reused afterwards. The list order matters
        // because the click listener treats position 0 as the video item and any other position as
        // the remove-ads item.
        if (popupWindowView == null) {
            List<PopupWindowModel> modelList = new ArrayList<>(2);

            modelList.add(new PopupWindowModel(R.string.text_show_video, R.mipmap.shipin, 4));

            modelList.add(new PopupWindowModel(R.string.text_del_ad, R.mipmap.quguanggao, 4));

            popupWindowView = new PopupWindowView(activity);

            // Sizes are given in dp and converted to pixels for the current density: 168 by 96,
            // with -1 converted as the third value.
            popupWindowView.initView(UIHelper.dip2px(activity, 168), UIHelper.dip2px(activity, 96), UIHelper.dip2px(activity, -1), R.drawable.shape_pop_bg, modelList);

            popupWindowView.setOnPopupWindowClickListener(popupWindowClickListener);
        }

        popupWindowView.showPopupWindow(anchorView);
    }

    private final OnPopupWindowClickListener popupWindowClickListener = new OnPopupWindowClickListener() {
        @Override
        public void onPopWindowClick(int position, PopupWindowModel model) {
            if (position == 0) {
                //跳看视频
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // hasMax and addCount share the key "single_video_count" and receive a yyyy-MM-dd
                // formatter. While the limit Constant.FREE_READ_MAX_COUNT is not reached a video
                // plays; otherwise the pay page opens instead.
                if (!AdvertUtils.hasMax("single_video_count", Constant.FREE_READ_MAX_COUNT, simpleDateFormat)) {
                    //这里展示激励视频
                    playAdVideo();
                    // The count is added as soon as the video is requested, whether or not it is
                    // later watched to the end.
                    AdvertUtils.addCount("single_video_count", simpleDateFormat);
                } else {
                    Intent intent = new Intent(mContext, PayToClearAdActivity.class);
                    mContext.startActivity(intent);
                }

            } else {
                //跳会员
                showPayView();
            }
        }
    };

    private void playAdVideo() {
        // Position 5 with the forced flag makes AdRewardUtils always choose the TT view, and getAd
        // maps that pair to TT_Single_Video_ID.
        new AdRewardUtils(mContext, new PlayRewardAdListener() {
            @Override
            public void playEnd() {
                mHasPlayEnd = true;
            }

            @Override
            public void callBack() {

            }

            @Override
            public void error() {

            }

            @Override
            public void close() {
                // Only a close that follows playEnd sends BusinessType 4 to signVideo; closing the
                // video early sends nothing.
                if (mHasPlayEnd) {
                    initSignPresenter();
                    Map<String, String> params = AbsHashParams.getMap();
                    params.put("BusinessType", "4");
                    mSignPresenter.signVideo(params);
                }
                mHasPlayEnd = false;
            }
        }, 5, true).show();
    }

    private void initSignPresenter() {
        // Created on the first rewarded close and reused afterwards. Of its callbacks only
        // showSignVideo acts, posting a RefreshSubscribe event through EventBus.
        if (mSignPresenter == null) {
            mSignPresenter = new SignPresenter(new SignContract.View() {
                @Override
                public void showUserInfo(UserInfo userInfo) {

                }

                @Override
                public void showSign(SignInfo data) {

                }

                @Override
                public void showResign(SignInfo data) {

                }

                @Override
                public void showSignList(SignData signData) {
                }

                @Override
                public void showLoading() {

                }

                @Override
                public void hideLoading() {

                }

                @Override
                public void showSignVideo(String data) {
                    EventBus.getDefault().post(new MessageEvent("RefreshSubscribe"));
                }
            });
        }
    }

    /**
     * Only stores the flag; the background changes on the next setBannerAdTheme call.
     */
    public void refreshExpired(boolean hasExpired) {
        this.mHasExpired = hasExpired;
    }

    public void clearTimer() {
        if (mTime != null) {
            mTime.cancel();
            mTime = null;
        }
    }

    /**
     * 打开广告
     */
    private void initAdvertSdk() {
        initTTSdk();
        loadBannerAdView();

        // The night flag is read from shared preferences with false as the default. During
        // construction mHasExpired is still false, so this call leaves the background as it is.
        setBannerAdTheme(ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", false));
    }

    public void setBannerAdTheme(boolean isNight) {
        if (mHasExpired) {
            // viewBg is shown in night mode and hidden otherwise, and only while the expired flag
            // is set.
            viewBg.setVisibility(isNight ? VISIBLE : GONE);
        }
    }

    private void loadBannerAdView() {
        // If the native loader was not created, no request is sent and no retry is scheduled.
        if (mTTAdNative != null) {
            mTTAdNative.loadBannerExpressAd(mAdSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.e(TAG, String.format("onError>>:code:%d,msg:%s", code, message));
                    // The default image is put back on every error so the strip is not left empty,
                    // and a new request follows while retries remain.
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(defaultImage);
                    if (hasTryCount <= MAX_TRY_COUNT) {
                        hasTryCount++;
                        loadBannerAdView();
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    try {
                        if (ads == null || ads.size() == 0) {
                            return;
                        }
                        // The previous ad is destroyed before it is replaced, so only one live ad
                        // is held at a time.
                        if (mTTAd != null) {
                            mTTAd.destroy();
                        }
                        mTTAd = ads.get(0);
                        if (mTTAd != null) {
                            bindAdListener(mTTAd);
                            // 30 * 1000 gives a slide interval of 30000 ms, that is 30 seconds.
                            mTTAd.setSlideIntervalTime(30 * 1000);
                            // The ad view reaches the container later, in onRenderSuccess, not
                            // here.
                            mTTAd.render();
                        }
                    } catch (Exception ex) {
                        Log.e("Banner_load_error", ex.getMessage());
                    }
                }
            });
        }
    }

    private void initTTSdk() {
        viewBg = findViewById(R.id.view_bg);

        // The loader and the slot must exist before loadBannerAdView runs, which is why
        // initAdvertSdk calls this method first.
        mTTAdNative = TTAdManagerHolder.getInstance(mContext).createAdNative(mContext);

        TTAdManagerHolder.getInstance(mContext).requestPermissionIfNecessary(mContext);

        // One ad is requested, at 720 by 65 for both the express view and the image.
        mAdSlot = new AdSlot.Builder()
                .setCodeId(Constant.TT_Banner_Id)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(720, 65)
                .setImageAcceptedSize(720, 65)
                .setAdCount(1)
                .build();
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        bindDislike(ad);
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure uses the same counter and ceiling as a load error, but it
                // leaves the container as it is.
                if (hasTryCount <= MAX_TRY_COUNT) {
                    hasTryCount++;
                    loadBannerAdView();
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                try {
                    // Removing the existing children first swaps out the default image or an
                    // earlier ad instead of stacking views.
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(view);
                } catch (Exception ex) {
                    Log.e("render_error_ex", ex.getMessage());
                }
            }
        });
    }


    private void bindDislike(TTNativeExpressAd ad) {
        // The dislike dialog is tied to ReadActivity.getInstance() rather than to this view's
        // context.
        ad.setDislikeCallback(ReadActivity.getInstance(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // Choosing a reason and cancelling both log the same analytics event and open the
                // pay page; onRefuse does nothing.
                MobclickAgent.onEvent(mContext, "ad_close1", "关闭广告");
                //用户选择不喜欢原因后，跳转到去广告页面
                showPayView();
            }

            @Override
            public void onCancel() {
                MobclickAgent.onEvent(mContext, "ad_close1", "关闭广告");
                showPayView();
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    private void showPayView() {
        mContext.startActivity(new Intent(mContext, PayToClearAdActivity.class));
    }

    @Override
    protected void onDetachedFromWindow() {
        // The finally block makes sure super.onDetachedFromWindow runs even if destroying the ad
        // throws, since Android requires overrides of this method to call through.
        clearTimer();
        try {
            if (mTTAd != null) {
                mTTAd.destroy();
            }
        } catch (Exception ex) {
            Log.e("Banner_destroy_error", ex.getMessage());
        } finally {
            super.onDetachedFromWindow();
        }
    }
}
