package com.dorvezo.abroad;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvezo.abroad.api.UserInfoApi;
import com.dorvezo.abroad.bean.UserInfoEntity;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.manager.UserInfoManager;
import com.dorvezo.abroad.server.ApiServer;
import com.dorvezo.abroad.server.WelfareHooks;
import com.dorvezo.abroad.ui.activity.PersonAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 45-54: VIP, top-up and pay pages (billing answers unpaid), and the account's records.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /** Registers mob on the server and logs in with it the way the login screen does. */
    static void login(String mob) throws Exception {
        WelfareHooks.register(Screens.server(), mob, "secret1");
        Map<String, String> map = AbsHashParams.getMap();
        map.put("account", mob);
        map.put("pwd", "secret1");
        UserInfoEntity user = UserInfoApi.getInstance().login(map).toBlocking().first();
        UserInfoManager.getInstance().saveUserInfo(user);
    }

    static List<String> texts(Activity a) {
        return Screens.texts(a.getWindow().getDecorView());
    }

    static boolean shows(Activity a, String text) {
        return String.join("|", texts(a)).contains(text);
    }

    /** Jobs 51, 53: the account shows the balance left after buying, its records list the chapters bought. */
    @Test
    public void accountAndSubscriptionRecordsShowWhatWasBought() throws Exception {
        login("13800005101");
        assertTrue(WelfareHooks.subscribe(Screens.server(), "13800005101", 100103, false));
        assertTrue(WelfareHooks.subscribe(Screens.server(), "13800005101", 100204, false));
        PersonAccountActivity account = Screens.launch(PersonAccountActivity.class, new Intent());
        assertTrue(Screens.waitFor(() -> shows(account, "78"), 3000));
        account.findViewById(R.id.sub_record_rl).performClick();
        Activity records = Screens.follow(account);
        assertTrue(Screens.waitFor(() -> shows(records, "小城修表匠") && shows(records, "山海灯录"), 3000));
        RecyclerView list = records.findViewById(R.id.swipe_target);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity detail = Screens.follow(records);
        assertTrue(Screens.waitFor(() -> shows(detail, "-10"), 3000));
        System.out.println(texts(detail));
    }

    /** Job 52: the recharge log shows the balance, and no top-up since the billing stand-in never credits one. */
    @Test
    public void payRecordShowsBalanceAndNoTopUp() throws Exception {
        login("13800005201");
        PersonAccountActivity account = Screens.launch(PersonAccountActivity.class, new Intent());
        assertTrue(Screens.waitFor(() -> shows(account, "100"), 3000));
        account.findViewById(R.id.pay_record_rl).performClick();
        Activity log = Screens.follow(account);
        assertTrue(Screens.waitFor(() -> shows(log, log.getString(R.string.none_pay_record)), 3000));
        assertTrue(shows(log, "0 " + log.getString(R.string.text_zaldavia_money) + " + 100"));
    }

    /** Job 54: auto-subscribed books are listed, and the managed delete removes the chosen one on the server. */
    @Test
    public void autoSubscribeRecordsDeleteTheChosenBook() throws Exception {
        login("13800005401");
        ApiServer api = Screens.server();
        WelfareHooks.subscribe(api, "13800005401", 100103, true);
        WelfareHooks.subscribe(api, "13800005401", 100203, true);
        PersonAccountActivity account = Screens.launch(PersonAccountActivity.class, new Intent());
        account.findViewById(R.id.auto_sub_rl).performClick();
        Activity records = Screens.follow(account);
        assertTrue(Screens.waitFor(() -> shows(records, "山海灯录") && shows(records, "小城修表匠"), 3000));
        records.findViewById(R.id.right_text_tv).performClick();
        Activity manage = Screens.follow(records);
        RecyclerView list = manage.findViewById(R.id.sub_record_rv);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        manage.findViewById(R.id.delete_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        assertTrue(Screens.waitFor(() -> "[1002]".equals(WelfareHooks.autoSubscribed(api, "13800005401")), 3000));
    }
}
