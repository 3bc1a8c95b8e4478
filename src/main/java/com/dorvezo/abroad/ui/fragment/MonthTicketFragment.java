/*
 * Lets the user pick one to four monthly tickets and vote them for a book. Ticket data arrives in
 * an EventBus "UserConsumeData" event, and setTicketState then shows the balance, disables the
 * chosen option and sets ticketType. ticketType decides what the main button does: post a login
 * request event, send the vote through MonthTicketPresenter, or show a not-enough toast.
 * showTicket posts two events and a success toast. The fragment registers with EventBus in
 * configViews and unregisters in onDestroy.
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
import com.dorvezo.abroad.bean.TicketInfo;
import com.dorvezo.abroad.bean.UserConsumeInfo;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.activity.WebH5Activity;
import com.dorvezo.abroad.ui.contract.MonthTicketContract;
import com.dorvezo.abroad.ui.presenter.MonthTicketPresenter;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

 public class MonthTicketFragment extends BaseFragment<MonthTicketPresenter> implements MonthTicketContract.View {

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

    private int TICKET_TYPE_1=1;//登录按钮
    private int TICKET_TYPE_2=2;//投票按钮
    private int TICKET_TYPE_3=3;//余额不足按钮
    /**
     * Current action of btnTicket; changed only by setTicketState.
     */
    private int ticketType=TICKET_TYPE_2;
    private String bookId;
    /**
     * Latest data from the consume event. While it is null the login state is shown and tvHelp
     * does nothing.
     */
    private TicketInfo ticketInfo=null;
    /**
     * Ticket count last applied while signed in with data; setTicketData reuses it when new data
     * arrives.
     */
    private int ticketCount=0;

    public int getLayoutResId() {
        return R.layout.fragment_month_ticket;
    }

    @Override
    public void initData() {
        Bundle args=getArguments();
        bookId="";
        if (args!=null) {
            // If arguments exist but hold no "bookId", Bundle.getString returns null, and that
            // null is what ticket() sends.
            bookId=args.getString("bookId");
        }
    }
    @Override
    public void configViews() {
        initPresenter(new MonthTicketPresenter(mContext, this));
        EventBus.getDefault().register(this);
        // Starts with one ticket chosen; with ticketInfo still null, the call below shows the
        // login state.
        ticketCount=1;
        setTicketState(ticketInfo,1);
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

    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.itemLayout1:
                    setTicketState(ticketInfo,1);
                    break;
                case R.id.itemLayout2:
                    setTicketState(ticketInfo,2);
                    break;
                case R.id.itemLayout3:
                    setTicketState(ticketInfo,3);
                    break;
                case R.id.itemLayout4:
                    setTicketState(ticketInfo,4);
                    break;
                case R.id.btnTicket:
                    // btnTicket acts on the ticketType left by the last setTicketState call.
                    if (ticketType==TICKET_TYPE_1) {
                        EventBus.getDefault().post(new MessageEvent("UserConsumeDataLogin"));
                    } else if (ticketType==TICKET_TYPE_2) {
                        ticket();
                    } else if (ticketType==TICKET_TYPE_3) {
                        ToastUtils.showToast(R.string.text_month_ticket_not_enough);
                    }
                    break;
                case R.id.tvHelp:
                    if (null==ticketInfo){
                        return;
                    }
                    Bundle bundle=new Bundle();
                    bundle.putString("url",ticketInfo.getNotice());
                    mContext.baseStartActivity(WebH5Activity.class, bundle,false);
                    break;
            }

        }

    };

    /**
     * POSTING mode runs this on whichever thread posted the event; only "UserConsumeData" carrying
     * a non-null UserConsumeInfo is used.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        if (event.getMessage().equals("UserConsumeData")){
            UserConsumeInfo consumeInfo = (UserConsumeInfo)event.getObject();
            if (consumeInfo!=null) {
                setTicketData(consumeInfo.getTicket());
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void setTicketData(TicketInfo ticketInfo) {
        if (ticketInfo!=null) {
            this.ticketInfo = ticketInfo;
            // Keeps the count the user last picked, falling back to one when none has been set.
            if (ticketCount==0) {
                setTicketState(ticketInfo,1);
            } else {
                setTicketState(ticketInfo,ticketCount);
            }
        }
    }


    //设置月票状态
    public void setTicketState(TicketInfo ticketInfo,int ticketCount) {

        tvTicket.setText("0");
        // The stored boolean under "guide_activity" serves as the signed-in flag; without it, or
        // without data, the button becomes the login button.
        boolean isLogin= SharedPreferencesUtil.getInstance().getBoolean("guide_activity");

        if (isLogin && ticketInfo!=null) {

            // Example: amount 3.0 becomes 3. Picking 2 allows a vote, while picking 4 switches the
            // button to the not-enough toast, though its text stays the vote label in both cases.
            int amount=(int)ticketInfo.getAmount();
            tvTicket.setText(""+amount);
            btnTicket.setText(R.string.text_month_ticket);
            // The field changes only in this branch, so while signed out a click moves the
            // disabled option but not the count that ticket() sends.
            this.ticketCount=ticketCount;
            if (amount>=ticketCount) {

                ticketType=TICKET_TYPE_2;
            } else {
                ticketType=TICKET_TYPE_3;
            }
        } else {
            ticketType=TICKET_TYPE_1;
            btnTicket.setText(R.string.text_ticket_login);
        }
        // The option matching the requested count is disabled to mark it as selected; the other
        // three stay clickable.
        itemLayout1.setEnabled(ticketCount!=1);
        itemLayout2.setEnabled(ticketCount!=2);
        itemLayout3.setEnabled(ticketCount!=3);
        itemLayout4.setEnabled(ticketCount!=4);
    }


    public void ticket(){
        // Nothing is sent while no count has been chosen; otherwise bid and num are passed to the
        // presenter.
        if (ticketCount>0) {
            Map<String, String> pareMap = AbsHashParams.getMap();
            pareMap.put("bid", bookId);
            pareMap.put("num", "" +ticketCount);
            mPresenter.ticket(pareMap);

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
    public void showTicket() {
        // Posts these two events for other subscribers; this fragment itself reacts only to
        // "UserConsumeData".
        EventBus.getDefault().post(new MessageEvent("UserConsumeDataSuccess"));
        EventBus.getDefault().post(new MessageEvent("BookDetail"));
        ToastUtils.showToast(R.string.text_ticket_success);
    }


}
