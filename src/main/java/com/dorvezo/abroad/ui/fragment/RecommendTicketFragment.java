/*
 * Shows the user's recommend-ticket balance for one book, lets them pick how many tickets (1 to 4)
 * to spend, and submits the recommendation through the presenter. Balance data arrives over
 * EventBus as a "UserConsumeData" message carrying a UserConsumeInfo. setTicketState then
 * recomputes the button mode (log in, recommend, or not enough) from the stored ticket and the
 * chosen count. The chosen count lives in ticketCount, which the click listener and recommend()
 * both read. recommend() sends nothing while ticketCount is 0, which holds until setTicketState
 * runs with the login flag set and a non-null ticket.
 */
package com.dorvezo.abroad.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.RecommendTicket;
import com.dorvezo.abroad.bean.UserConsumeInfo;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.activity.WebH5Activity;
import com.dorvezo.abroad.ui.contract.RecommendTicketContract;
import com.dorvezo.abroad.ui.presenter.RecommendTicketPresenter;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendTicketFragment extends BaseFragment<RecommendTicketPresenter> implements RecommendTicketContract.View {

    @BindView(R.id.tvTicket)
    TextView tvTicket;

    @BindView(R.id.btnTicket)
    TextView btnTicket;

    @BindView(R.id.tvHelp)
    TextView tvHelp;

    @BindView(R.id.itemLayout1)
    View itemLayout1;
    @BindView(R.id.itemLayout2)
    View itemLayout2;
    @BindView(R.id.itemLayout3)
    View itemLayout3;
    @BindView(R.id.itemLayout4)
    View itemLayout4;

    private String bookId;

    /**
     * Button modes: 1 asks the user to log in, 2 allows recommending, 3 means the balance is below
     * the chosen count.
     */
    private int TICKET_TYPE_1 = 1;
    private int TICKET_TYPE_2 = 2;
    private int TICKET_TYPE_3 = 3;

    /**
     * Starts in recommend mode, but initData calls setTicketState straight away, which overwrites
     * it.
     */
    private int ticketType = TICKET_TYPE_2;

    /**
     * Last non-null ticket data received; while it is null, tvHelp clicks do nothing and
     * setTicketState falls into login mode.
     */
    private RecommendTicket recommendTicket = null;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_recomm_ticket;
    }

    @Override
    public void configViews() {
        initPresenter(new RecommendTicketPresenter(mContext, this));
        // Paired with the unregister in onDestroy so the bus drops its reference to this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Missing arguments give an empty book id, which recommend() still sends as "bid".
        this.bookId = bundle != null ? bundle.getString("bookId") : "";
        // The default selection is two tickets; with no ticket data yet, this puts the button into
        // login mode and disables option 2.
        setTicketState(recommendTicket, 2);
    }

    @Override
    public void bindEvent() {
        btnTicket.setOnClickListener(onClickListener);
        tvHelp.setOnClickListener(onClickListener);
        itemLayout1.setOnClickListener(onClickListener);
        itemLayout2.setOnClickListener(onClickListener);
        itemLayout3.setOnClickListener(onClickListener);
        itemLayout4.setOnClickListener(onClickListener);
    }

    /*
     * 消息处理在发消息的线程里
     *
     * 主要用来处理模块内部的业务逻辑
     *
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {

        // POSTING mode runs this on the poster's thread, and it goes on to update views, so the
        // message is expected to be posted from the main thread.
        if (event.getMessage().equals("UserConsumeData")) {

            // The cast assumes every "UserConsumeData" event carries a UserConsumeInfo.
            UserConsumeInfo userConsumeInfo = (UserConsumeInfo) event.getObject();

            if (userConsumeInfo != null) {

                setRecommendTicketData(userConsumeInfo.getRecomm());
            }

        }

    }

    /**
     * Keeps the previous ticket when passed null, then reapplies the current selection, falling
     * back to two tickets while none has been chosen (ticketCount 0).
     */
    public void setRecommendTicketData(RecommendTicket recommendTicket) {
        if (recommendTicket != null) {
            this.recommendTicket = recommendTicket;
        }
        if (ticketCount == 0) {
            setTicketState(this.recommendTicket, 2);
        } else {
            setTicketState(this.recommendTicket, ticketCount);
        }
    }

    /**
     * Chosen ticket count; only setTicketState's logged-in branch assigns it, so it stays 0 until
     * both a login and ticket data are present.
     */
    private int ticketCount = 0;

    /**
     * The parameter shadows the field. Example: an amount of 3 with 4 chosen gives mode 3 ("not
     * enough"), while an amount of 5 with 4 chosen gives mode 2.
     */
    public void setTicketState(RecommendTicket recommendTicket, int ticketCount) {
        tvTicket.setText("0");
        // The "guide_activity" preference flag is read as the login state.
        boolean isLogin = SharedPreferencesUtil.getInstance().getBoolean("guide_activity");
        if (isLogin && recommendTicket != null) {
            // The cast drops any fraction, so an amount of 2.9 is shown and compared as 2.
            int amount = (int) recommendTicket.getAmount();
            tvTicket.setText(amount + "");
            btnTicket.setText(R.string.text_recomm_ticket);
            this.ticketCount = ticketCount;
            if (amount >= ticketCount) {
                this.ticketType = TICKET_TYPE_2;
            } else {
                this.ticketType = TICKET_TYPE_3;
            }
        } else {
            ticketType = TICKET_TYPE_1;
            btnTicket.setText(R.string.text_ticket_login);
        }
        // Disables the chosen option so it reads as selected; this uses the parameter, so the
        // selection moves even in login mode, where the field is left unchanged.
        itemLayout1.setEnabled(ticketCount != 1);
        itemLayout2.setEnabled(ticketCount != 2);
        itemLayout3.setEnabled(ticketCount != 3);
        itemLayout4.setEnabled(ticketCount != 4);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.btnTicket:
                    // The action depends on the mode set by the last setTicketState call.
                    if (ticketType == TICKET_TYPE_1) {
                        EventBus.getDefault().post(new MessageEvent("UserConsumeDataLogin"));
                    } else if (ticketType == TICKET_TYPE_2) {
                        recommend();
                    } else if (ticketType == TICKET_TYPE_3) {
                        ToastUtils.showToast(R.string.text_recomm_ticket_not_enough);
                    }
                    break;

                case R.id.tvHelp:
                    // Opens the ticket's notice URL in the web page activity, but only once ticket
                    // data exists.
                    if (recommendTicket != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", recommendTicket.getNotice());
                        mContext.baseStartActivity(WebH5Activity.class, bundle, false);
                    }
                    break;

                case R.id.itemLayout1:
                    // Each option reruns setTicketState with the stored ticket and its own count.
                    setTicketState(recommendTicket, 1);
                    break;

                case R.id.itemLayout2:
                    setTicketState(recommendTicket, 2);
                    break;

                case R.id.itemLayout3:
                    setTicketState(recommendTicket, 3);
                    break;

                case R.id.itemLayout4:
                    setTicketState(recommendTicket, 4);
                    break;

            }

        }
    };

    public void recommend() {
        // Sends nothing until a count has been chosen under a logged-in state.
        if (ticketCount > 0) {
            // The request carries the book id and the ticket count, both as strings.
            Map<String, String> map = AbsHashParams.getMap();
            map.put("bid", bookId);
            map.put("num", ticketCount + "");

            mPresenter.recommend(map);
        }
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
    public void showRecommend() {
        // Called by the presenter on success; it broadcasts two messages for other subscribers,
        // then confirms with a toast.
        EventBus.getDefault().post(new MessageEvent("UserConsumeDataSuccess"));
        EventBus.getDefault().post(new MessageEvent("BookDetail"));

        ToastUtils.showToast(R.string.text_recomm_success);
    }
}
