/*
 * Shows account balances and ticket counts, and links to the recharge, payment record,
 * subscription and help screens. On every onResume it either asks the presenter for user info,
 * when the "guide_activity" preference is true, or starts LoginActivity with request code 19;
 * onSuccess then fills in the text views. A RESULT_OK return from login, recharge or the
 * subscription record reloads user info and sets this activity's result to RESULT_OK, while any
 * other result from login closes the screen. Page start and end are reported to TCAgentUtils in
 * onResume and onPause.
 */
package com.dorvezo.abroad.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.UserInfo;
import com.dorvezo.abroad.bean.UserInfoEntity;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.contract.UserInfoContract;
import com.dorvezo.abroad.ui.presenter.UserInfoPresenter;
import com.dorvezo.abroad.utils.TCAgentUtils;

import java.util.Map;

/**
 * @Description: 我的账户界面
 */

public class PersonAccountActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {
    @BindView(R.id.zaldavia_money_tv)
    TextView zaldaviaMoneyTv;
    @BindView(R.id.read_money_tv)
    TextView readMoneyTv;
    @BindView(R.id.pay_record_rl)
    RelativeLayout payRecordRl;
    @BindView(R.id.sub_record_rl)
    LinearLayout subRecordRl;
    @BindView(R.id.auto_sub_rl)
    RelativeLayout autoSubRl;
    @BindView(R.id.pay_tv)
    TextView payTv;
    @BindView(R.id.integral_money_tv)
    TextView integralMoneyTv;
    @BindView(R.id.score_ticket_rl)
    LinearLayout scoreTicketRl;
    @BindView(R.id.score_ticket_tv)
    TextView scoreTicketTv;
    @BindView(R.id.month_ticket_rl)
    LinearLayout monthTicketRl;
    @BindView(R.id.month_ticket_tv)
    TextView monthTicketTv;
    @BindView(R.id.recommend_ticket_rl)
    LinearLayout recommendTicketRl;
    @BindView(R.id.recommend_ticket_tv)
    TextView recommendTicketTv;

    /**
     * Rebuilt from AbsHashParams before each user-info request.
     */
    private Map<String, String> map;
    /**
     * Last user info received; it is null until the first success, and the payment-record click
     * reads balances from it.
     */
    private UserInfo userInfo;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 19 comes from loadData's LoginActivity launch; any result other than RESULT_OK
        // finishes the screen, so it never shows without a login.
        if (requestCode == 19) { //登陆成功后刷新界面。
            if (resultCode == RESULT_OK) {
                map = AbsHashParams.getMap();
                mPresenter.getUserInfo(map);
                setResult(RESULT_OK);
            } else {
                finish();
            }
        } else if (requestCode == 48) {
            if (resultCode == RESULT_OK) {
                map = AbsHashParams.getMap();
                mPresenter.getUserInfo(map);
                setResult(RESULT_OK);
            }
        } else if (requestCode == 50){
            if (resultCode == RESULT_OK){
                map = AbsHashParams.getMap();
                mPresenter.getUserInfo(map);
                setResult(RESULT_OK);
            }
        }
        // The superclass call runs after the handling above, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_account);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume, so a RESULT_OK return issues a
        // user-info request from both places.
        loadData();
        TCAgentUtils.onPageStart(mContext, "我的账户");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgentUtils.onPageEnd(mContext, "我的账户");
    }

    @Override
    public void configViews() {
        initPresenter(new UserInfoPresenter(this));
    }

    private void loadData() {
        // If the stored "guide_activity" flag is not true, login starts with request code 19
        // instead of a data load.
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            map = AbsHashParams.getMap();
            mPresenter.getUserInfo(map);
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class), 19);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindEvent() {
        payRecordRl.setOnClickListener(this);
        subRecordRl.setOnClickListener(this);
        autoSubRl.setOnClickListener(this);
        payTv.setOnClickListener(this);
        scoreTicketRl.setOnClickListener(this);
        monthTicketRl.setOnClickListener(this);
        recommendTicketRl.setOnClickListener(this);
        recommendTicketRl.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_record_rl: //充值记录
                // The balances are added only after a response has arrived; before that, the
                // record screen opens with an empty bundle.
                Bundle bundle = new Bundle();
                if (userInfo != null && userInfo.getData() != null) {
                    bundle.putString("vipMoney", userInfo.getData().getVipMoney());
                    bundle.putString("extcredits2", userInfo.getData().getExtcredits2());
                }
                baseStartActivity(PayRecordActivity.class, bundle);
                break;
            case R.id.sub_record_rl: //订阅记录
                // 0x32 is 50, which onActivityResult handles as the subscription-record return.
                baseStartActivityForResult(SubscribeRecordActivity.class, 0x32);
                break;
            case R.id.pay_tv: //充值点击事件
                Intent intent = new Intent(this, WebH5Activity.class);
                // The "pay" action opens WebH5Activity on its recharge page, and request code 48
                // sends its result to the reload branch.
                intent.setAction("pay");
                startActivityForResult(intent, 48);
                break;
            case R.id.score_ticket_rl:
                // Each ticket row opens the same help page with a different anchor tag.
                gotoHelpPage("9");
                break;
            case R.id.month_ticket_rl:
                gotoHelpPage("7");
                break;
            case R.id.recommend_ticket_rl:
                gotoHelpPage("8");
                break;
            case R.id.auto_sub_rl:  //自动订阅
                baseStartActivity(AutoSubRecordActivity.class);
                break;
        }
    }

    /**
     * 进入帮助
     */
    private void gotoHelpPage(String tag) {
        // Appends the tag as the URL fragment, so "9" ends the address with "#9"; it starts
        // without a request code, so returning does not trigger any reload branch.
        Intent intent = new Intent(this, WebH5Activity.class);
        intent.putExtra("url", "http://client.help.example/h5/help.html#" + tag);
        intent.putExtra("navTitle", getResources().getString(R.string.text_help_center));
        intent.putExtra("showNavigationBar", true);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    /**
     * Failures are ignored, and the views keep whatever values they last showed.
     */
    @Override
    public void onFailStatus(int status, int code) {
    }

    @Override
    public <T> void onSuccess(T response, int code) {
        // The cast requires the response to be a UserInfoEntity; any other type throws
        // ClassCastException.
        UserInfoEntity atyResources = (UserInfoEntity) response;
        this.userInfo = atyResources.getData();
        if (userInfo != null && userInfo.getData() != null) {
            // Balances arrive as strings, are parsed as floats and cast to int, which truncates
            // toward zero: "12.9" displays as "12".
            zaldaviaMoneyTv.setText(String.valueOf((int) Float.parseFloat(userInfo.getData().getVipMoney())));
            readMoneyTv.setText(String.valueOf((int) Float.parseFloat(userInfo.getData().getExtcredits2())));
            // Integration is read from the outer user info, not from the nested money data like
            // the two balances above.
            integralMoneyTv.setText(String.valueOf((int) Float.parseFloat(userInfo.getIntegration())));
            UserInfo.UserMoney userMoney = userInfo.getData();
            // Each count is followed by the text_item_info string.
            monthTicketTv.setText(userMoney.getTicketCount() + getString(R.string.text_item_info));
            recommendTicketTv.setText(userMoney.getTodayRecomm() + getString(R.string.text_item_info));
            scoreTicketTv.setText(userMoney.getGradeTicketCount() + getString(R.string.text_item_info));
        }
    }
}
