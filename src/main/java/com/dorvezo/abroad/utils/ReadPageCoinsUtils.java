/*
 * Drives the reader's coin progress ring. A Handler ticks every 40 ms while the user has touched
 * the page within the last minute. When a circle completes, it reports flip, leave and return
 * timestamps to ReadGetCoinsPresenter, whose answer arrives in showCoins. The first answer sizes
 * the circle and starts ticking, later answers update the total, reset the circle and play a
 * floating reward label, and an over answer freezes the ring full. Page flips count as touches and
 * restart ticking after an idle stop.
 */
package com.dorvezo.abroad.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.dorvezo.abroad.bean.ReadCoinsData;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.contract.ReadGetCoinsContract;
import com.dorvezo.abroad.ui.presenter.ReadGetCoinsPresenter;
import com.dorvezo.abroad.ui.view.ProgressCoinsView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 阅读器金币工具类，用于开启关闭每次翻页刷新金币数量等业务
 */

public class ReadPageCoinsUtils implements ReadGetCoinsContract.View {


    /**
     * 最后触摸时间，用于记录空闲时间
     */
    private long mTouchTime;
    /**
     * 空闲时间
     */
    private int mPauseTime;
    /**
     * 是否终止，用于记录累加进度是否终止
     */
    private boolean mHasStop;
    /**
     * 上下文对象
     */
    private Context mContext;
    /**
     * The ring shows progress and the total coins text, and its max is set to mCircleTime on the
     * first answer.
     */
    private ProgressCoinsView mView;
    private TextView mAnimView;
    /**
     * 当前进度
     */
    private int mCount;
    /**
     * 进度总步数
     */
    private int mCircleTime;
    /**
     * 到计时的耗时（秒）
     */
    private int mPerUpdateTime;
    /**
     * 加多少金币
     */
    private int mPerAddCoins;
    /**
     * 总金币数
     */
    private int mTotalCoins;
    /**
     * Timestamps are gathered through the add methods and sent comma-joined as flips, leaves and
     * actives; destroy clears them, so each request covers the span since the last restore.
     */
    private List<Long> mPerFlipPageTimes;
    private List<Long> mPauseTimes;
    private List<Long> mResumeTimes;
    /**
     * Delay between ticks in ms: 40 ms times 25 ticks per interval second makes one circle last
     * interval seconds of active reading.
     */
    private int mPerSecs;
    /**
     * 阅读器开关
     */
    private boolean mIsOpen = true;
    /**
     * True until the first non-over answer configures the circle; while it is true, resume never
     * starts ticking.
     */
    private boolean mIsInit;


    public void addPauseTime(long time) {
        if (mPauseTimes != null) {
            mPauseTimes.add(time);
        }
    }

    public void addResumeTime(long time) {
        if (mResumeTimes != null) {
            mResumeTimes.add(time);
        }
    }

    public void addFlipTime(long time) {
        if (mPerFlipPageTimes != null) {
            mPerFlipPageTimes.add(time);
        }
        // A flip also counts as activity, which resumes ticking if the idle check had stopped it.
        setTouchTime(time);
    }

    public void setTouchTime(long touchTime) {
        this.mTouchTime = touchTime;
        if (mHasStop) {
            resume();
        }
    }


    public ReadPageCoinsUtils(Context context, final ProgressCoinsView view, TextView animView) {
        mContext = context;
        mView = view;
        mAnimView = animView;
        mCount = 0;
        mView.setProgress(mCount);
        mPerFlipPageTimes = new ArrayList<>(32);
        mPauseTimes = new ArrayList<>(16);
        mResumeTimes = new ArrayList<>(16);
        mIsInit = true;
        readGetCoinsPresenter = new ReadGetCoinsPresenter(this);
        Map<String, String> paramsMap= AbsHashParams.getMap();
        paramsMap.put("isOpen", String.valueOf(mIsOpen));
        readGetCoinsPresenter.getReadCoins(paramsMap);
        // Only the constructor's request sends isOpen=true; every later request from the handler
        // sends false.
        mIsOpen = false;
    }

    private String getArgs(List<Long> list){
        if(list.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder(256);
            for(Long l : list) {
                stringBuilder.append(l.toString());
                stringBuilder.append(",");
            }
            // Drops the trailing comma, e.g. [5, 9] becomes "5,9"; an empty list gives "".
            stringBuilder.deleteCharAt(stringBuilder.length() -1);
            return stringBuilder.toString();
        }
        return "";
    }

    private AnimatorSet mAnimatorSet;
    private ReadGetCoinsPresenter readGetCoinsPresenter;

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Idle check: with mPauseTime at 60000 ms, a message arriving a minute or more after
            // the last touch stops the chain without advancing, and setTouchTime restarts it.
            mHasStop = (System.currentTimeMillis() - mTouchTime >= mPauseTime);
            if (mHasStop) {
                if (mView != null) {
                    mView.setProgress(mCount);
                }
                return;
            }
            mCount++;
            if (mCount <= mCircleTime) {
                if (mView != null) {
                    mView.setProgress(mCount);
                }
                // The handler reschedules itself, so a single tick chain runs until idle, pause or
                // the end of the circle.
                mHandler.sendEmptyMessageDelayed(0, mPerSecs);
            } else {
                // Circle finished, e.g. interval 30 gives 750 ticks. mCount stays past
                // mCircleTime, so resume does nothing until the answer resets it to 0.
                Map<String, String> paramsMap= AbsHashParams.getMap();
                paramsMap.put("flips", getArgs(mPerFlipPageTimes));
                paramsMap.put("leaves", getArgs(mPauseTimes));
                paramsMap.put("actives", getArgs(mResumeTimes));
                paramsMap.put("isOpen", String.valueOf(mIsOpen));
                if (readGetCoinsPresenter != null) {
                    readGetCoinsPresenter.getReadCoins(paramsMap);
                }
            }
        }
    };


    /**
     * 重新开始累加
     */
    public void restore() {
        // Clearing messages, the animation and the timestamp lists before resuming starts a fresh
        // reporting window.
        destroy();
        resume();
    }

    /**
     * 销毁
     */
    public void destroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }

        if (mPauseTimes != null) {
            mPauseTimes.clear();
        }

        if (mResumeTimes != null) {
            mResumeTimes.clear();
        }

        if (mPerFlipPageTimes != null) {
            mPerFlipPageTimes.clear();
        }
    }

    /**
     * 开启金币累加动画
     */
    public void startAnim() {
        // Built once and reused: it moves the label up 120 dp while fading it out, showing it at
        // start and hiding it at end.
        if (mAnimatorSet == null) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mAnimView, "translationY", 0, -ScreenUtils.dpToPx(120));
            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mAnimView, "alpha", 1, 0);
            mAnimatorSet = new AnimatorSet();
            mAnimatorSet.playTogether(objectAnimator, objectAnimator2);
            mAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mAnimView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    mAnimView.setVisibility(View.VISIBLE);
                }
            });
        }
        mAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimatorSet.setDuration(1000);
        mAnimatorSet.start();
    }

    /**
     * 中止
     */
    public void pause() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 开启
     */
    public void resume() {
        // Removing pending messages first keeps repeated resume calls from running two chains and
        // doubling the speed.
        pause();
        if (mHandler != null && !mIsInit && mCount <= mCircleTime) {
            mHandler.sendEmptyMessage(0);
        }
    }


    @SuppressLint("DefaultLocale")
    @Override
    public void showCoins(ReadCoinsData readCoinsData) {
        if (readCoinsData == null) {
            return;
        }
        if (readCoinsData.isOver()) {
            pause();
            if (mView != null) {
                // During initialization no circle size exists yet, so a fixed 100 is shown;
                // otherwise mCircleTime marks the ring full.
                mView.setProgress(mIsInit ? 100 : mCircleTime);
            }
            mTotalCoins = readCoinsData.getTotalCoins();

            mView.setCoinsText(String.format("%d", mTotalCoins));
        } else if (mIsInit){
            mIsInit = false;
            mPerAddCoins = readCoinsData.getCoins();
            mPerUpdateTime = readCoinsData.getInterval();
            mPauseTime = 1000 * 60;
            mCircleTime = 25 * mPerUpdateTime;
            mView.setMax(mCircleTime);
            mAnimView.setText(String.format("%d金币", mPerAddCoins));
            mPerSecs = 40;
            // Counting from now keeps the first idle check from stopping the ticks at once, since
            // mTouchTime could still be 0.
            mTouchTime = System.currentTimeMillis();
            mTotalCoins = readCoinsData.getTotalCoins();
            mView.setCoinsText(String.format("%d", mTotalCoins));
            restore();
        } else {
            mTotalCoins = readCoinsData.getTotalCoins();
            mCount = 0;
            mView.setCoinsText(String.format("%d", mTotalCoins));
            // restore runs before startAnim because the destroy call inside it cancels the
            // animator set.
            restore();
            startAnim();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

}
