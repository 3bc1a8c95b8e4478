/*
 * Base for reward-video ads: it stores the context, listener, platform number and position, and
 * creates a presenter during construction. getAd maps platform plus position to an ad unit ID.
 * Subclasses implement init() and load(); AdRewardUtils calls setAdsParams when it has parameters,
 * then init(), then load().
 */
package com.dorvezo.abroad.advert;

import android.content.Context;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.dorvezo.abroad.bean.AdsParamsInfo;
import com.dorvezo.abroad.ui.contract.OpenRewardVideoContract;
import com.dorvezo.abroad.ui.presenter.OpenRewardVideoPresenter;

abstract class AdRewardVideoView {

    protected AdsParamsInfo mAdParamsInfo;
    protected Context mContext;
    protected PlayRewardAdListener mListener;
    protected int mAdPlatform;
    protected String mAdId;
    protected boolean mAutoReq;
    protected int mPos;
    protected OpenRewardVideoPresenter mOpenRewardPresenter;

    protected AdRewardVideoView(Context context, PlayRewardAdListener listener, int adPlatform, int pos, boolean autoReq) {
        this.mContext = context;
        this.mListener = listener;
        this.mAutoReq = autoReq;
        this.mPos = pos;
        this.mAdPlatform = adPlatform;

        // Called from the constructor, so the presenter exists before any subclass constructor
        // body or init() runs.
        initPresenter();
    }


    /**
     * Platform 0, which AdRewardUtils passes for the TT view, maps positions 0 to 6 to their own
     * IDs and any other position to TT_Download_Book_ID. Any other platform maps 0 to 3 and sends
     * every other position, for example 5 or 6, to Tencent_Video_ID_Card. With platform 0 and
     * position 5, as BannerAdView requests, the result is TT_Single_Video_ID.
     */
    protected String getAd() {
        if (mAdPlatform == 0) {
            //0头条
            if (mPos == 0) {
                return Constant.TT_Video_ID_Sign;
            } else if (mPos == 1) {
                return Constant.TT_Video_ID_DZP;
            } else if (mPos == 2) {
                return Constant.TT_Video_ID_Get_Coins;
            } else if (mPos == 3) {
                return Constant.TT_Video_ID_Lock;
            } else if (mPos == 4) {
                return Constant.TT_Video_ID_Card;
            } else if (mPos == 5) {
                return Constant.TT_Single_Video_ID;
            } else if (mPos == 6) {
                return Constant.TT_BookCase_Video_ID;
            } else {
                return Constant.TT_Download_Book_ID;
            }
        } else {
            //1腾讯
            if (mPos == 0) {
                return Constant.Tencent_Video_ID_Sign;
            } else if (mPos == 1) {
                return Constant.Tencent_Video_ID_DZP;
            } else if (mPos == 2) {
                return Constant.Tencent_Video_ID_Get_Coins;
            } else if (mPos == 3) {
                return Constant.Tencent_Video_ID_Lock;
            } else {
                return Constant.Tencent_Video_ID_Card;
            }
        }
    }

    /**
     * 初始化P层
     */
    private void initPresenter() {
        mOpenRewardPresenter = new OpenRewardVideoPresenter(new OpenRewardVideoContract.View() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showStatus(BaseEntity data) {
            }
        });
    }

    protected void setAdsParams(AdsParamsInfo adsParams) {
        this.mAdParamsInfo = adsParams;
    }

    public abstract void init();

    public abstract void load();
}
