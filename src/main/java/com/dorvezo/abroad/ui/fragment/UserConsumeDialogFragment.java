/*
 * Hosts a pager of four tabs for one book, each a child fragment given the book id and a title
 * string. configViews reads "BookId" (default "7") and the starting tab index from the arguments,
 * then builds the pager. initData asks the presenter for consumption data, and showUserConsumeInfo
 * reposts it on EventBus as "UserConsumeData". Between bindEvent and unBindEvent the dialog
 * receives EventBus messages: "Recharge" opens the pay page, "UserConsumeDataLogin" opens login,
 * and "UserConsumeDataSuccess" reloads. Coming back from login or the pay page reloads as well.
 */
package com.dorvezo.abroad.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseDialogFragment;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.UserConsumeInfo;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.activity.LoginActivity;
import com.dorvezo.abroad.ui.activity.WebH5Activity;
import com.dorvezo.abroad.ui.adapter.BookCaseFragmentAdapter;
import com.dorvezo.abroad.ui.contract.UserConsumeDialogContract;
import com.dorvezo.abroad.ui.presenter.UserConsumeDialogPresenter;
import com.dorvezo.abroad.ui.view.RechargeView;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 打赏、月票、推荐票、评分弹框
 */
public class UserConsumeDialogFragment extends BaseDialogFragment<UserConsumeDialogPresenter>  implements UserConsumeDialogContract.View  {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Used when no "BookId" argument is given; it is sent as "bid" in initData and passed to every
     * tab and to the recharge panel.
     */
    private String bookId = "7";
    private int index = 0;
    private boolean isShowRechargeView = false; // 是否显示充值面板
    /**
     * Passed to the recharge panel as a string when the dialog is dismissed with
     * isShowRechargeView set.
     */
    private int payMoney = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.view_user_consume;
    }

    @Override
    public void configViews() {
        initPresenter(new UserConsumeDialogPresenter(mContext, this));

        Bundle bundle = getArguments();
        if (bundle != null){
            bookId = bundle.getString("BookId","7");
            index = bundle.getInt("UserConsumeDialogIndex",0);
        }

        // Reset here so that onDismiss opens the recharge panel only if the flag is set again
        // during this showing.
        isShowRechargeView = false;
        initView();
    }

    @Override
    public void initData() {
        Map<String, String> paramsData = AbsHashParams.getMap();
        paramsData.put("bid", bookId);
        mPresenter.getUserConsumeData(paramsData);
    }

    @Override
    public void bindEvent() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unBindEvent() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Login (19) reloads only on RESULT_OK, after posting "ReaderView" and "BookDetail". The
        // pay page (48) reloads whatever the result code is.
        if (requestCode == 19) {
            if (resultCode == Activity.RESULT_OK) {
                EventBus.getDefault().post(new MessageEvent("ReaderView"));
                EventBus.getDefault().post(new MessageEvent("BookDetail"));
                initData();
            }
        } else if (requestCode == 48){
            initData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dismiss时显示充值面板
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The flag is cleared first so the panel opens once per setting. The panel is a bottom
        // DialogPlus that cannot be cancelled, with no recharge info or prop list, and this book's
        // id.
        if (isShowRechargeView){
            isShowRechargeView = false;
            RechargeView rechargeView = new RechargeView(getActivity());
            rechargeView.setPayMoney(String.valueOf(payMoney));
            rechargeView.setRechargeInfo(null,null);
            rechargeView.setPropInfoList(null);
            rechargeView.setBookId(bookId);

            DialogPlus dialogPlus = DialogPlus.newDialog(mContext)
                    .setContentHolder(new ViewHolder(rechargeView))
                    .setAdapter(rechargeView.getAdapter())
                    .setCancelable(false)
                    .setOnClickListener(rechargeView.onClickListener)
                    .setOnDismissListener(rechargeView.onUserConsumeDismissListener)
                    .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                    .setGravity(Gravity.BOTTOM)
                    .create();
            // The panel is handed its own dialog before the dialog is shown.
            rechargeView.setDialog(dialogPlus);
            dialogPlus.show();
        }
    }

    /**
     * 初始化控件
     */
    public void initView() {
        // The tab order here is what the index argument selects: 0 reward author, 1 month ticket,
        // 2 recommend ticket, 3 star rating.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // 打赏作者
        Bundle bundle1 = new Bundle();
        bundle1.putString("text", getResources().getString(R.string.book_ds));
        bundle1.putString("bookId", bookId);
        RewardAuthorFragment rewardAuthorFragment = new RewardAuthorFragment();
        rewardAuthorFragment.setArguments(bundle1);
        fragmentList.add(rewardAuthorFragment);
        // 月票
        Bundle bundle2 = new Bundle();
        bundle2.putString("text", getResources().getString(R.string.book_yp));
        bundle2.putString("bookId", bookId);
        MonthTicketFragment monthTicketFragment = new MonthTicketFragment();
        monthTicketFragment.setArguments(bundle2);
        fragmentList.add(monthTicketFragment);
        // 推荐票
        Bundle bundle3 = new Bundle();
        bundle3.putString("text", getResources().getString(R.string.book_tj));
        bundle3.putString("bookId", bookId);
        RecommendTicketFragment recommendTicketFragment = new RecommendTicketFragment();
        recommendTicketFragment.setArguments(bundle3);
        fragmentList.add(recommendTicketFragment);
        // 评分
        Bundle bundle4 = new Bundle();
        bundle4.putString("text", getResources().getString(R.string.book_pf));
        bundle4.putString("bookId", bookId);
        StarRatingFragment starRatingFragment = new StarRatingFragment();
        starRatingFragment.setArguments(bundle4);
        fragmentList.add(starRatingFragment);

        BookCaseFragmentAdapter adapter = new BookCaseFragmentAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // A limit of 4 keeps all four tab fragments alive, so switching tabs does not recreate any
        // of them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(index);
        // The tabs are linked after the pager has its adapter and current item, so they reflect
        // that state.
        tabLayout.setupWithViewPager(viewPager);
        UIHelper.setIndicator(getContext(), tabLayout, 10, 10);
    }

    /**
     * POSTING runs the handler on the thread that posted the event. "UserConsumeDataSuccess"
     * reloads through initData.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        if (event.getMessage().equals("Recharge")){
            Intent intent = new Intent(mContext, WebH5Activity.class);
            intent.setAction("pay");
            startActivityForResult(intent, 48);
        }else if (event.getMessage().equals("UserConsumeDataSuccess")){
            initData();
        }else if (event.getMessage().equals("UserConsumeDataLogin")){
            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, 19);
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
    public void showUserConsumeInfo(UserConsumeInfo userConsumeInfo) {
        // A null result is dropped instead of being broadcast.
        if (userConsumeInfo != null){
            EventBus.getDefault().post(new MessageEvent("UserConsumeData", userConsumeInfo));
        }
    }
}
