/*
 * Lets the user pick a 1–5 star rating for a book and submit it. Grade data reaches the fragment
 * through EventBus "UserConsumeData" events; setGradeData stores it, sets the initial star mark,
 * and calls setTicketState, which picks one of three rating types from the login flag and the
 * remaining amount. The rating button then either posts a login request event, submits at once, or
 * asks for confirmation before submitting. A submission sends the star mark doubled as the score;
 * success posts events for other screens to refresh.
 */
package com.dorvezo.abroad.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.views.StarRatingBar;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.GradeInfo;
import com.dorvezo.abroad.bean.GradeItem;
import com.dorvezo.abroad.bean.UserConsumeInfo;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.activity.WebH5Activity;
import com.dorvezo.abroad.ui.contract.StarRatingContract;
import com.dorvezo.abroad.ui.presenter.StarRatingPresenter;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StarRatingFragment extends BaseFragment<StarRatingPresenter> implements StarRatingContract.View {


    @BindView(R.id.tvRatingCount)
    TextView tvRatingCount;

    @BindView(R.id.btnRating)
    TextView btnRating;

    @BindView(R.id.starRatingBar)
    StarRatingBar starRatingBar;

    @BindView(R.id.tvHelp)
    TextView tvHelp;

    @BindView(R.id.tvStarTips)
    TextView tvStarTips;

    private int RATING_TYPE_1 = 1;  // 未登录
    private int RATING_TYPE_2 = 2;  // 直接评论
    private int RATING_TYPE_3 = 3;  // 没有单次数

    /**
     * This default does not last: configViews calls setGradeData(null), and that sets the type to
     * RATING_TYPE_1 through setTicketState.
     */
    private int ratingType = RATING_TYPE_2;

    private String bookId;

    private GradeInfo gradeInfo = null;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_star_rating;
    }

    @Override
    public void configViews() {
        initPresenter(new StarRatingPresenter(mContext, this));
        // Registered here and unregistered in onDestroy, so events keep arriving while the view is
        // being rebuilt.
        EventBus.getDefault().register(this);
        setGradeData(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Without arguments bookId is an empty string, which is still sent as "bid" on submit.
        bookId = bundle != null ? bundle.getString("bookId") : "";
    }

    @Override
    public void bindEvent() {
        btnRating.setOnClickListener(onClickListener);
        tvHelp.setOnClickListener(onClickListener);
        starRatingBar.setOnStarChangeListener(onStarChangeListener);
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnRating:
                    /**
                     * 评论
                     */
                    if (ratingType == RATING_TYPE_1) {
                        // Not logged in: this only posts "UserConsumeDataLogin"; this fragment
                        // does not handle that message itself.
                        EventBus.getDefault().post(new MessageEvent("UserConsumeDataLogin"));
                    } else if (ratingType == RATING_TYPE_2) {
                        bookIntegral();
                    } else if (ratingType == RATING_TYPE_3) {
                        // No remaining amount: submission goes ahead only if the dialog is
                        // confirmed, and cancelling does nothing.
                        DialogManager.getInstance().initDialog(mContext, getString(R.string.text_star_info), new OnDialogButtonClickListener() {
                            @Override
                            public void onDialogConfirmClick() {
                                bookIntegral();
                            }

                            @Override
                            public void onDialogCancelClick() {

                            }
                        }).show();
                    }
                    break;
                case R.id.tvHelp:
                    /**
                     * 操作说明
                     */
                    if (gradeInfo != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", gradeInfo.getNotice());
                        mContext.baseStartActivity(WebH5Activity.class, bundle, false);
                    }
                    break;
            }
        }
    };

    private StarRatingBar.OnStarChangeListener onStarChangeListener = new StarRatingBar.OnStarChangeListener() {
        @Override
        public void onStarChange(float mark) {
            // The cast truncates the float mark, for example 3.5 becomes 3.
            setStarTips((int) mark);
        }
    };

    //设置星级友好提示
    private void setStarTips(int mark) {
        // Each mark shows its string resource, replaced by the server description at index mark -
        // 1 when the list is long enough; with 3 items, mark 4 keeps text_star_rating_4. Marks
        // outside 1–5 leave the text unchanged.
        String tips = "";
        List<GradeItem> list = null;
        switch (mark) {
            case 1:
                tips = mContext.getResources().getString(R.string.text_star_rating_1);
                if (gradeInfo != null && gradeInfo.getItems().size() >= 1) {
                    list = gradeInfo.getItems();
                    tips = list.get(0).getDescription();
                }
                tvStarTips.setText(tips);
                break;
            case 2:
                tips = mContext.getResources().getString(R.string.text_star_rating_2);
                if (gradeInfo != null && gradeInfo.getItems().size() >= 2) {
                    list = gradeInfo.getItems();
                    tips = list.get(1).getDescription();
                }
                tvStarTips.setText(tips);
                break;
            case 3:
                tips = mContext.getResources().getString(R.string.text_star_rating_3);
                if (gradeInfo != null && gradeInfo.getItems().size() >= 3) {
                    list = gradeInfo.getItems();
                    tips = list.get(2).getDescription();
                }
                tvStarTips.setText(tips);
                break;
            case 4:
                tips = mContext.getResources().getString(R.string.text_star_rating_4);
                if (gradeInfo != null && gradeInfo.getItems().size() >= 4) {
                    list = gradeInfo.getItems();
                    tips = list.get(3).getDescription();
                }
                tvStarTips.setText(tips);
                break;
            case 5:
                tips = mContext.getResources().getString(R.string.text_star_rating_5);
                if (gradeInfo != null && gradeInfo.getItems().size() >= 5) {
                    list = gradeInfo.getItems();
                    tips = list.get(4).getDescription();
                }
                tvStarTips.setText(tips);
                break;
        }
    }

    /**
     * POSTING runs the handler on the thread that posted the event, so views are updated on that
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        if (event.getMessage().equals("UserConsumeData")) {
            UserConsumeInfo userConsumeInfo = (UserConsumeInfo) event.getObject();
            // A null payload is ignored and leaves the current grade and button state unchanged.
            if (userConsumeInfo != null) {
                setGradeData(userConsumeInfo.getGrade());
            }
        }
    }

    public void setGradeData(GradeInfo grade) {
        // gradeInfo stays null through the setGradeData(null) call from configViews, so the first
        // real grade also counts as a first load and resets the stars from its integrals.
        boolean firstLoad = gradeInfo == null;
        if (grade != null) {
            // A null grade keeps the stored gradeInfo, but setTicketState still gets the null and
            // shows the logged-out state.
            gradeInfo = grade;
        }
        if (firstLoad) {
            int mark = 5;
            if (grade != null && grade.getIntegrals() > 0) {
                // The cast happens before the integer division: integrals 8 gives 4 stars, 7 gives
                // 3, and 1 gives 0, which matches no tip case.
                mark = (int) grade.getIntegrals() / 2;
            }
            starRatingBar.setIntegerMark(true);
            starRatingBar.setStarMark(mark);
            setStarTips(mark);
        }
        setTicketState(grade);
    }

    public void setTicketState(GradeInfo grade) {
        // Reset first so the logged-out branch shows 0.
        tvRatingCount.setText("0");
        //判断是否登录
        boolean login = SharedPreferencesUtil.getInstance().getBoolean("guide_activity");
        if (login && grade != null) {
            // 登录后开始检查用户信息
            tvRatingCount.setText((((int) (grade.getAmount())) + ""));
            btnRating.setText(R.string.book_pf);
            if (grade.getAmount() > 0) {
                ratingType = RATING_TYPE_2;
            } else {
                ratingType = RATING_TYPE_3;
            }
        } else {
            ratingType = RATING_TYPE_1;
            btnRating.setText(R.string.text_rating_login);
        }
    }

    public void bookIntegral() {

        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bookId);
        map.put("num", "1");
        // Doubling undoes the halving in setGradeData: 4 stars are sent as "8".
        map.put("score", (((int) (starRatingBar.getStarMark() * 2)) + ""));

        mPresenter.bookIntegral(map);
    }

    @Override
    public void hideLoading() {

        dismissDialog();
    }

    @Override
    public void showLoading() {

        showDialog();
    }

    @Override
    public void showBookIntegral() {
        // Asks other subscribers to refresh consumer data and book detail; this fragment then gets
        // fresh grade data only if a "UserConsumeData" event follows.
        EventBus.getDefault().post(new MessageEvent("UserConsumeDataSuccess"));
        EventBus.getDefault().post(new MessageEvent("BookDetail"));
        ToastUtils.showToast(R.string.text_rating_success);
    }
}
