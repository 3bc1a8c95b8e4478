/*
 * Shows a dialog that offers a book at its special price and picks one action for the main button
 * from the stored "guide_activity" flag and the user's balance. initData reads the BookDetail
 * argument, asks the presenter for user info when the flag is true, and renders once with no user.
 * showUserInfo renders again with the fetched balance. Clicks buy the book through the presenter,
 * open the web page, or open LoginActivity. onActivityResult then uses request codes 19 and 48,
 * plus the loginType or rechargeType set before launch, to decide whether to dismiss, post
 * EventBus messages or refetch the balance.
 */
package com.dorvezo.abroad.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseDialogFragment;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.BookDetail;
import com.dorvezo.abroad.bean.UserInfo;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.activity.LoginActivity;
import com.dorvezo.abroad.ui.activity.WebH5Activity;
import com.dorvezo.abroad.ui.contract.SubscribeBookDialogContract;
import com.dorvezo.abroad.ui.presenter.SubscribeBookDialogPresenter;
import com.dorvezo.abroad.utils.TCAgentUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 订阅弹窗
 */
public class SubscribeBookDialogFragment extends BaseDialogFragment<SubscribeBookDialogPresenter> implements SubscribeBookDialogContract.View {
    @BindView(R.id.touch_outside)
    View touchOutSide;
    @BindView(R.id.btn_close)
    View btnClose;
    @BindView(R.id.text_old_price)
    TextView textOldPrice;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvGiveMoney)
    TextView tvGiveMoney;
    @BindView(R.id.tvSubscribe)
    TextView tvSubscribe;
    @BindView(R.id.btn_month_buy)
    TextView btnMonthBuy;

    /**
     * These reward types name the main button's three modes: 1 opens LoginActivity, 2 opens the
     * recharge web page, and 3 buys the book directly.
     */
    private int SUBSCRIBE_TYPE_1 = 1;
    private int SUBSCRIBE_TYPE_2 = 2;
    private int SUBSCRIBE_TYPE_3 = 3;

    /**
     * updateView always overwrites this, so the buy default only matters if a click is handled
     * before updateView has run.
     */
    private int rewardType = SUBSCRIBE_TYPE_3;

    private BookDetail bookDetail = null;

    /**
     * Set to "pay" or "monthly" just before WebH5Activity is started with code 48, and read in
     * onActivityResult to tell which page returned.
     */
    private String rechargeType = "";

    /**
     * Set to "subscribe" or "monthly" before LoginActivity is started with code 19, so the login
     * result can pass "monthly" on in its refresh message.
     */
    private String loginType = "";

    @Override
    public void configViews() {
        // getUserInfo and buySpecialOfferBook both call through mPresenter, so the presenter is
        // created here.
        initPresenter(new SubscribeBookDialogPresenter(this));
        textOldPrice.getPaint().setAntiAlias(true);
        // setFlags replaces any earlier paint flags, so anti-aliasing is set again together with
        // strike-through.
        textOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void initData() {
        // If the "BookDetail" argument is absent, bookDetail stays null: updateView then keeps a
        // price of 0 and buySpecialOfferBook returns without a request.
        bookDetail = (BookDetail) getArguments().getParcelable("BookDetail");
        getUserInfo();
        // Renders at once without a balance; showUserInfo renders again when the presenter
        // delivers the user info.
        updateView(null);
    }

    @Override
    public void bindEvent() {
        touchOutSide.setOnClickListener(onClickListener);
        btnClose.setOnClickListener(onClickListener);
        tvSubscribe.setOnClickListener(onClickListener);
        btnMonthBuy.setOnClickListener(onClickListener);
    }

    @Override
    public void unBindEvent() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Code 19 is the login screen. On success the dialog closes and asks for a book detail
            // refresh, adding "monthly" when login was started from the monthly button.
            if (requestCode == 19) {
                dismiss();
                if (loginType.equals("monthly")) {
                    EventBus.getDefault().post(new MessageEvent("RefreshBookDetail", String.valueOf(loginType)));
                } else {
                    EventBus.getDefault().post(new MessageEvent("RefreshBookDetail"));
                }
            } else if (requestCode == 48) {
                if (rechargeType.equals("monthly")) {
                    dismiss();
                    EventBus.getDefault().post(new MessageEvent("BookDetail"));
                } else if (rechargeType.equals("pay")) {
                    getUserInfo();
                }
            }

            rechargeType = "";
        }

        // Cleared whatever the result code is, so a cancelled page does not leave a type behind
        // for the next result.
        rechargeType = "";
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Works out the price and the button mode. Example: if isSpecial is true with special price
     * "3", bookPrice is 3 and the struck-out old price shows. A logged-in balance of "2.5" then
     * gives mode 2 (recharge), while "3" gives mode 3, because an equal balance is enough.
     */
    private void updateView(UserInfo userInfo) {
        // The old price starts as 0 so the text has content even when there is no special data.
        textOldPrice.setText(getString(R.string.text_book_price_old, String.valueOf(0)));
        float bookPrice = 0;
        if (bookDetail != null && bookDetail.getSpecial() != null) {
            bookPrice = Float.parseFloat(bookDetail.getSpecial().isSpecial() ? bookDetail.getSpecial().getSpecialPrice() : bookDetail.getSpecial().getPrice());
            textOldPrice.setText(getString(R.string.text_book_price_old, bookDetail.getSpecial().getPrice()));
            textOldPrice.setVisibility(bookDetail.getSpecial().isSpecial() ? View.VISIBLE : View.GONE);
            tvPrice.setText(bookDetail.getSpecial().getSpecialPrice());
        }

        // When the flag is false, the balance is not checked and the button asks the user to log
        // in.
        if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            rewardType = SUBSCRIBE_TYPE_1;
            tvSubscribe.setText(R.string.text_subscribe_login);
        } else {
            // With a null userInfo, as on the first render, userMoney stays 0. Any positive price
            // therefore shows recharge until the real balance arrives, while a price of 0 still
            // allows subscribing.
            float userMoney = 0;
            if (userInfo != null && userInfo.getData() != null) {
                userMoney = Float.parseFloat(userInfo.getData().getVipMoney());
                tvMoney.setText(userInfo.getData().getVipMoney());
                tvGiveMoney.setText(userInfo.getData().getExtcredits2());
            }

            if (userMoney >= bookPrice) {
                rewardType = SUBSCRIBE_TYPE_3;
                tvSubscribe.setText(R.string.text_book_subscribe);
            } else {
                rewardType = SUBSCRIBE_TYPE_2;
                tvSubscribe.setText(R.string.text_book_no_money_recharge);
            }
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
    public int getLayoutResId() {
        return R.layout.subscribe_book_view;
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // Info is requested only while the flag is true; otherwise nothing is fetched and the view
        // stays in login mode.
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            Map<String, String> map = AbsHashParams.getMap();
            mPresenter.getUserInfo(map);
        }
    }

    /**
     * 购买特价书籍
     */
    public void buySpecialOfferBook() {
        // Without a book id there is nothing to buy, so the click is ignored.
        if (bookDetail == null || bookDetail.getBook() == null) {
            return;
        }

        Map<String, String> map = AbsHashParams.getMap();
        // The shared AbsHashParams map gets the book id added under "bid".
        map.put("bid", String.valueOf(bookDetail.getBook().getId()));
        mPresenter.buySpecialOfferBook(map);
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        updateView(userInfo);
    }

    @Override
    public void showBuySpecialOfferBook() {
        // After a successful purchase the dialog closes and posts three EventBus messages. The
        // first carries the book id, or null when no book is known.
        dismiss();

        String bookId = null;
        if (bookDetail != null && bookDetail.getBook() != null) {
            bookId = String.valueOf(bookDetail.getBook().getId());
        }
        EventBus.getDefault().post(new MessageEvent("RefreshBuySpecialOfferBook", bookId));
        EventBus.getDefault().post(new MessageEvent("BookDetail"));
        EventBus.getDefault().post(new MessageEvent("RefreshSubscribe"));
    }

    /**
     * One listener serves all four bound views and dispatches on the view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // A tap on the outside area closes the dialog, just like the close button.
                case R.id.touch_outside:
                case R.id.btn_close:
                    dismiss();
                    break;
                case R.id.tvSubscribe:
                    if (rewardType == SUBSCRIBE_TYPE_3) {
                        TCAgentUtils.onEvent(mContext, "订购弹窗", "订购");
                        buySpecialOfferBook();
                    } else if (rewardType == SUBSCRIBE_TYPE_2) {
                        TCAgentUtils.onEvent(mContext, "订购弹窗", "充值");
                        // rechargeType must be set before launch so that onActivityResult
                        // refetches the balance for code 48.
                        rechargeType = "pay";
                        Intent intent = new Intent(getActivity(), WebH5Activity.class);
                        intent.setAction(rechargeType);
                        startActivityForResult(intent, 48);
                    } else {
                        loginType = "subscribe";
                        Intent intent = new Intent();
                        intent.setClass(getContext(), LoginActivity.class);
                        // REORDER_TO_FRONT brings an existing LoginActivity forward instead of
                        // starting another one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivityForResult(intent, 19);
                    }
                    break;
                case R.id.btn_month_buy:
                    // The monthly button ignores the balance: with the flag false it goes to login
                    // first, otherwise straight to the monthly page.
                    if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                        loginType = "monthly";
                        Intent intent = new Intent();
                        intent.setClass(getContext(), LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivityForResult(intent, 19);
                    } else {
                        rechargeType = "monthly";
                        Intent intent = new Intent(getActivity(), WebH5Activity.class);
                        intent.setAction(rechargeType);
                        startActivityForResult(intent, 48);
                    }
                    break;
            }
        }
    };
}
