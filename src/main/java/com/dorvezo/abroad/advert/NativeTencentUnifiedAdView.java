/*
 * Builds a native feed ad from the com.qq.e SDK for a given layout mode and fills it in once it
 * loads. The constructor inflates a detached layout and requests one ad. onADLoaded keeps the
 * first result and passes it through the Handler H to initAd, which draws the picture, title and,
 * in mode 0, the description, then binds those views as click targets. onNoAD hides the root row,
 * and detaching the view drops any queued render message.
 */
package com.dorvezo.abroad.advert;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.dorvezo.abroad.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NativeTencentUnifiedAdView extends BaseFrameLayout implements NativeADUnifiedListener {

    private static final String TAG = "TencentNativeUnifiedAd";
    private static final int MSG_INIT_AD = 0;

    private Context mContext;

    private NativeUnifiedAD mAdManager;
    private NativeUnifiedADData mAdData;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this view, so
     * initAd runs on that thread whichever thread delivers onADLoaded.
     */
    private H mHandler = new H();

    private NativeAdContainer mContainer;

    private TextView titleText;
    private TextView descText;
    private ImageView posterImage;
    private LinearLayout rootLl;

    /**
     * Inflated with a null parent, so it is not a child of this FrameLayout; getRootView hands it
     * out instead.
     */
    private View mView;
    /**
     * 0 selects the layout with a description line. Any other value uses the cover layout, where
     * descText stays null, which is why every descText access checks modeType.
     */
    private int modeType;

    public NativeTencentUnifiedAdView(Context context, int type) {
        super(context);
        init(context, type);
    }

    private void init(Context context, int type) {
        mContext = context;
        modeType = type;
        mAdManager = new NativeUnifiedAD(mContext, Constant.Tencent_BookCase_ID, this);
        mAdManager.setMinVideoDuration(0);
        mAdManager.setMaxVideoDuration(6);
        mAdManager.setVideoPlayPolicy(1);
        mAdManager.setVideoADContainerRender(1);

        if (modeType == 0) {
            mView = LayoutInflater.from(context).inflate(R.layout.item_unified_ad_view, null, false);
            descText = mView.findViewById(R.id.text_desc);
        } else {
            mView = LayoutInflater.from(context).inflate(R.layout.item_unified_ad_cover_view, null, false);
        }

        rootLl = mView.findViewById(R.id.root_ll);
        mContainer = mView.findViewById(R.id.native_ad_container);
        posterImage = mView.findViewById(R.id.img_poster);
        titleText = mView.findViewById(R.id.text_title);
        //一次最多请求1条广告
        mAdManager.loadData(1);
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        // A null or empty list does nothing, so the layout keeps its inflated state.
        if (ads != null) {
            if (ads.size() > 0) {
                Message message = Message.obtain();
                message.what = MSG_INIT_AD;
                mAdData = ads.get(0);
                message.obj = mAdData;
                mHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        rootLl.setVisibility(GONE);
    }

    private class H extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INIT_AD) {
                NativeUnifiedADData data = (NativeUnifiedADData) msg.obj;
                Log.d(TAG, String.format(Locale.getDefault(), "(pic_width,pic_height) = (%d , %d)", data.getPictureWidth(), data.getPictureHeight()));
                initAd(data);
                Log.d(TAG, "eCPMLevel = " + data.getECPMLevel() + " , videoDuration = " + data.getVideoDuration());
            }
        }
    }

    /**
     * 根据广告PatternType渲染广告view
     * 只有当广告为图文广告的时候，才依赖广告本身的容器大小选择图片的大小
     */
    private void renderAdUi(NativeUnifiedADData data) {
        // For any other pattern type nothing is filled and rootLl keeps its current visibility,
        // yet initAd still binds the empty views.
        if (data.getAdPatternType() == 1) {
            rootLl.setVisibility(VISIBLE);
            RequestOptions options = new RequestOptions();
            // CenterCrop runs before RoundedCorners, so the 4 dp corners are cut on the already
            // cropped bitmap; the reverse order would crop the rounded edges away.
            MultiTransformation multi = new MultiTransformation(new CenterCrop(),
                    new RoundedCorners(ScreenUtils.dpToPxInt(4.0F)));
            options.transform(multi);
            // Loading through the application context ties the Glide request to the app's
            // lifecycle rather than to an Activity.
            Glide.with(AppUtils.getAppContext()).load(data.getImgUrl()).apply(options).into(posterImage);
            titleText.setText(data.getTitle());
            if (modeType == 0) {
                descText.setText(data.getDesc());
            }
        }
    }

    private void initAd(final NativeUnifiedADData data) {
        renderAdUi(data);
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(posterImage);
        clickableViews.add(titleText);
        if (modeType == 0) {
            clickableViews.add(descText);
        }
        // Binding happens after renderAdUi, so the listed views already show the ad's content when
        // they become its click targets.
        data.bindAdToView(mContext, mContainer, null, clickableViews);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mHandler != null) {
            // Passing null clears every pending message, so a MSG_INIT_AD queued before detaching
            // never renders into a detached view.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public View getRootView() {
        // Overrides View.getRootView to return the inflated ad layout rather than the top of the
        // view hierarchy.
        return mView;
    }

}
