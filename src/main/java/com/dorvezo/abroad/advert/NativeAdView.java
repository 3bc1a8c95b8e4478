/*
 * Base layout for a native ad slot. The constructor inflates view_book_detail_advert into this
 * view and keeps its container, and subclasses place the rendered ad there. Subclasses set mAdId
 * from getAd in init() and request the ad in load().
 */
package com.dorvezo.abroad.advert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.dorvezo.abroad.R;

public abstract class NativeAdView extends BaseFrameLayout {

    protected ViewGroup mContains;
    protected String mAdId;
    protected Context mContext;
    protected int mAdPlatform;
    private int mPos;


    protected NativeAdView(Context context, int adPlatform, int pos) {
        super(context);
        this.mContext = context;
        this.mAdPlatform = adPlatform;
        this.mPos = pos;

        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mContains = (ViewGroup) inflater.inflate(R.layout.view_book_detail_advert, this).findViewById(R.id.container);
    }

    /**
     * Only the platform matters: 0 gives TT_BookDetail_ID and every other value gives
     * Tencent_BookDetail_ID, whatever the position.
     */
    protected String getAd() {
        if (mAdPlatform == 0) {//0头条
            return Constant.TT_BookDetail_ID;
        } else {//1腾讯
            return Constant.Tencent_BookDetail_ID;
        }
    }

    public abstract void init();

    public abstract void load();
}
