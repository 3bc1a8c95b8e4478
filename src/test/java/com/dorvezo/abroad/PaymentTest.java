/*
 * Tests the paid features under Robolectric: account balances, spend, recharge, subscription and
 * auto-subscribe records, the VIP, top-up and no-ad plan screens up to the payment gateway, the
 * gateway's alipay routing, monthly cancel, the web pay page's bridge and the in-reader recharge
 * panel. Most tests start with login, which registers a number on the server through WelfareHooks
 * and then logs in with it like the login screen; MiscTest reuses it. Each test uses its own
 * number so accounts do not mix, clicks are enabled through Screens before every test and screens
 * are closed after it. The plan flows stop at the gateway URL and check its total, mid and action,
 * and the user stays unpaid.
 */
package com.dorvezo.abroad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;


import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.api.UserInfoApi;
import com.dorvezo.abroad.bean.UserInfoEntity;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.manager.UserInfoManager;
import com.dorvezo.abroad.server.ApiServer;
import com.dorvezo.abroad.server.WelfareHooks;
import com.dorvezo.abroad.ui.activity.AlipaysWebActivity;
import com.dorvezo.abroad.ui.activity.CancelMonthlyActivity;
import com.dorvezo.abroad.ui.activity.CustomerRecordActivity;
import com.dorvezo.abroad.ui.activity.LoginActivity;
import com.dorvezo.abroad.ui.activity.PayToClearAdActivity;
import com.dorvezo.abroad.ui.activity.PaymentActivity;
import com.dorvezo.abroad.ui.activity.PersonAccountActivity;
import com.dorvezo.abroad.ui.activity.RechargeDialogActivity;
import com.dorvezo.abroad.ui.activity.VipActivity;
import com.dorvezo.abroad.ui.activity.WebH5Activity;
import com.dorvezo.abroad.ui.view.RechargeView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * VIP, top-up and pay pages (billing answers unpaid), and the account's records.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Before
    public void clicksOn() {
        // Runs before every test so the screen clicks below take effect.
        Screens.enableClicks();
    }

    /** Registers mob on the server and logs in with it the way the login screen does. */
    static void login(String mob) throws Exception {
        // Registration and login use the same password, "secret1".
        WelfareHooks.register(Screens.server(), mob, "secret1");
        // AbsHashParams.getMap supplies the base request parameters; the account and password are
        // added to it.
        Map<String, String> map = AbsHashParams.getMap();
        map.put("account", mob);
        map.put("pwd", "secret1");
        // toBlocking().first() waits for the first user emitted, so the user is saved before the
        // caller goes on.
        UserInfoEntity user = UserInfoApi.getInstance().login(map).toBlocking().first();
        UserInfoManager.getInstance().saveUserInfo(user);
    }

    static List<String> texts(Activity a) {
        // Collects the texts under the activity window's decor view.
        return Screens.texts(a.getWindow().getDecorView());
    }

    static boolean shows(Activity a, String text) {
        // Joining with "|" lets one check match consecutive texts in order, as in "长安驿卒|-16|全本"
        // below.
        return String.join("|", texts(a)).contains(text);
    }

    /**
     * The account shows the balances left after buying (chapters from the gift coins
     * first, the discounted whole book from the paid ones); the records list what was bought.
     */
    @Test
    public void accountAndSubscriptionRecordsShowWhatWasBought() throws Exception {
        Screens.server();
        DetailTest.login("13800000171", "detail171");
        // Subscribes chapters 100103 and 100204 without auto-subscribe, then buys book 1003 whole
        // at its special offer price.
        assertTrue(WelfareHooks.subscribe(Screens.server(), "13800000171", 100103, false));
        assertTrue(WelfareHooks.subscribe(Screens.server(), "13800000171", 100204, false));
        Map<String, String> whole = AbsHashParams.getMap();
        whole.put("bid", "1003");
        assertTrue(BookApi.getInstance().buySpecialOfferBook(whole).toBlocking().first().isSuccess());
        Activity spent = Screens.launch(CustomerRecordActivity.class, new Intent());
        // The spend record must show "-16", and the text "--" must appear nowhere in it.
        assertTrue(Screens.waitFor(() -> shows(spent, "-16"), 3000));
        assertFalse(shows(spent, "--"));
        PersonAccountActivity account = Screens.launch(PersonAccountActivity.class, new Intent());
        // The account screen must show both remaining balances, 784 and 78.
        assertTrue(Screens.waitFor(() -> shows(account, "784") && shows(account, "78"), 3000));
        account.findViewById(R.id.sub_record_rl).performClick();
        Activity records = Screens.follow(account);
        assertTrue(Screens.waitFor(() -> shows(records, "小城修表匠") && shows(records, "山海灯录") && shows(records, "长安驿卒|-16|全本"), 3000));
        RecyclerView list = records.findViewById(R.id.swipe_target);
        // The records list holds exactly two entries; the one at position 1 opens its chapter
        // detail.
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity detail = Screens.follow(records);
        assertTrue(Screens.waitFor(() -> shows(detail, "小城修表匠|第三章 纸包里的游丝|-10"), 3000));
    }

    /** The recharge log shows the balance, and no top-up since the billing stand-in never credits one. */
    @Test
    public void payRecordShowsBalanceAndNoTopUp() throws Exception {
        // A new account shows a balance of 100 on the account screen.
        login("13800005201");
        PersonAccountActivity account = Screens.launch(PersonAccountActivity.class, new Intent());
        assertTrue(Screens.waitFor(() -> shows(account, "100"), 3000));
        account.findViewById(R.id.pay_record_rl).performClick();
        Activity log = Screens.follow(account);
        assertTrue(Screens.waitFor(() -> shows(log, log.getString(R.string.none_pay_record)), 3000));
        // With nothing paid, the balance line reads "0", the money name, then "+ 100".
        assertTrue(shows(log, "0 " + log.getString(R.string.text_zaldavia_money) + " + 100"));
    }

    /** Auto-subscribed books are listed, and the managed delete removes the chosen one on the server. */
    @Test
    public void autoSubscribeRecordsDeleteTheChosenBook() throws Exception {
        login("13800005401");
        ApiServer api = Screens.server();
        // The true flag auto-subscribes; chapters 100103 and 100203 put two books in the
        // auto-subscribe list.
        WelfareHooks.subscribe(api, "13800005401", 100103, true);
        WelfareHooks.subscribe(api, "13800005401", 100203, true);
        PersonAccountActivity account = Screens.launch(PersonAccountActivity.class, new Intent());
        account.findViewById(R.id.auto_sub_rl).performClick();
        Activity records = Screens.follow(account);
        assertTrue(Screens.waitFor(() -> shows(records, "山海灯录") && shows(records, "小城修表匠"), 3000));
        records.findViewById(R.id.right_text_tv).performClick();
        Activity manage = Screens.follow(records);
        RecyclerView list = manage.findViewById(R.id.sub_record_rv);
        // The entry at position 0 is selected and deleted; since only book 1002 must remain on the
        // server, the deleted entry is the other book.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        manage.findViewById(R.id.delete_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        assertTrue(Screens.waitFor(() -> "[1002]".equals(WelfareHooks.autoSubscribed(api, "13800005401")), 3000));
    }

    /** Follows a pay screen into the gateway and returns the URL its web view loads. */
    static String gateway(Activity from) {
        // The screen last started from the given one must be RechargeDialogActivity; the URL its
        // web view last loaded is returned for checks.
        Activity pay = Screens.follow(from);
        assertEquals(RechargeDialogActivity.class, pay.getClass());
        return shadowOf((WebView) pay.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** The chosen VIP plan goes through the method picker to the gateway, which leaves the user unpaid. */
    @Test
    public void vipPlanGoesToGatewayAndStaysUnpaid() throws Exception {
        login("13800004501");
        VipActivity vip = Screens.launch(VipActivity.class, new Intent());
        assertTrue(Screens.waitFor(() -> shows(vip, "年度会员") && shows(vip, "月度会员"), 3000));
        // No yearly price text shows before a plan is picked.
        assertFalse(shows(vip, "年卡¥"));
        RecyclerView plans = vip.findViewById(R.id.price_recycler);
        // The plan at position 2 is the yearly one, priced 168.
        plans.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(shows(vip, "年卡¥168"));
        vip.findViewById(R.id.tv_pay).performClick();
        Screens.idle(300);
        assertTrue(shows(vip, "¥168立即支付"));
        // Alipay is picked before paying, which gives mid 1107 in the gateway URL.
        vip.findViewById(R.id.activity_payment_alipay_pay).performClick();
        vip.findViewById(R.id.activity_payment_pay_btn).performClick();
        String url = gateway(vip);
        assertTrue(url, url.contains("&total=168&mid=1107&") && url.endsWith("&action=year&isMonthly=0"));
        Screens.idle(200);
        assertFalse(vip.isFinishing());
        // The VIP screen stays open and the "isPaying" flag is false after the gateway opens.
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("isPaying"));
    }

    /** The top-up packages come from the server; the tapped one is the amount sent to the gateway. */
    @Test
    public void topUpPackageGoesToGateway() throws Exception {
        login("13800004701");
        // The extras give a money of "0" and extcredits of "100".
        Intent intent = new Intent().putExtra("money", "0").putExtra("extcredits", "100");
        PaymentActivity payment = Screens.launch(PaymentActivity.class, intent);
        assertTrue(Screens.waitFor(() -> shows(payment, "5000书币") && shows(payment, "充值说明"), 3000));
        GridView grid = payment.findViewById(R.id.activity_payment_amount_gridView);
        // The package at position 3 is 100, sent with mid 1102 and action coins100.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        payment.findViewById(R.id.activity_payment_pay_btn).performClick();
        String url = gateway(payment);
        assertTrue(url, url.contains("&total=100&mid=1102&") && url.endsWith("&action=coins100&isMonthly=0"));
        assertFalse(payment.isFinishing());
    }

    /** A gateway opened without an amount closes at once; alipay without the alipay app continues in AlipaysWebActivity. */
    @Test
    public void gatewayRefusesNoAmountAndRoutesAlipayToWeb() throws Exception {
        login("13800004801");
        // Without a "totalMoney" extra the gateway finishes at once.
        Activity none = Screens.launch(RechargeDialogActivity.class, new Intent().putExtra("payType", 1107));
        assertTrue(none.isFinishing());
        Intent intent = new Intent().putExtra("payType", 1107).putExtra("totalMoney", 30);
        RechargeDialogActivity pay = Screens.launch(RechargeDialogActivity.class, intent);
        WebView web = pay.findViewById(R.id.webview);
        // The url parameter is percent-encoded: %3D is "=", %22 a double quote and %26 "&", so it
        // carries h5_route_token="T42" and is_h5_route="true".
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "alipays://platformapi/startApp?appId=20000067&url=h5_route_token%3D%22T42%22%26is_h5_route%3D%22true%22");
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(AlipaysWebActivity.class.getName(), next.getComponent().getClassName());
        // The continuation URL keeps both values with their quotes dropped, as T42 and true.
        assertEquals("https://mclient.alipay.com/h5Continue.htm?h5_route_token=T42&is_h5_route=true", next.getStringExtra("url"));
    }

    /** The no-ad plans are listed; the chosen plan goes to the gateway and the no-ad state stays off. */
    @Test
    public void noAdPlanGoesToGateway() throws Exception {
        login("13800004901");
        PayToClearAdActivity noAd = Screens.launch(PayToClearAdActivity.class, new Intent());
        // Before a pick the total reads ¥6; picking position 1 changes it to ¥60, sent as action
        // noad_year with mid 1102.
        assertTrue(Screens.waitFor(() -> shows(noAd, "免广告年卡") && shows(noAd, "总计 ¥6"), 3000));
        RecyclerView plans = noAd.findViewById(R.id.clear_ad_rv);
        plans.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(shows(noAd, "总计 ¥60"));
        noAd.findViewById(R.id.activity_payment_pay_btn).performClick();
        String url = gateway(noAd);
        assertTrue(url, url.contains("&total=60&mid=1102&") && url.endsWith("&action=noad_year&isMonthly=0"));
        assertFalse(noAd.isFinishing());
    }

    /** Cancelling a monthly plan asks first and the server refuses it for a user without one; no login, no screen. */
    @Test
    public void cancelMonthlyNeedsLoginAndAMonthlyPlan() throws Exception {
        Activity out = Screens.launch(CancelMonthlyActivity.class, new Intent());
        // Without a logged-in user the screen starts LoginActivity for a result instead of acting.
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivityForResult().intent.getComponent().getClassName());
        login("13800005001");
        Activity cancel = Screens.launch(CancelMonthlyActivity.class, new Intent());
        cancel.findViewById(R.id.cancel_alipay_rl).performClick();
        // The confirm answer must come back within three seconds as the server's refusal toast for
        // a user with no monthly plan.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        assertTrue(Screens.waitFor(() -> "没有可取消的包月".equals(ShadowToast.getTextOfLatestToast()), 3000));
    }

    /** The pay page needs login, loads with the user's token, routes /pay/vip, and a special offer beyond the balance leads to top-up. */
    @Test
    public void webPayPageRoutesAndSpecialOfferNeedsBalance() throws Exception {
        // An intent with action "pay" needs a login, just like the cancel screen.
        Activity out = Screens.launch(WebH5Activity.class, new Intent("pay"));
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivityForResult().intent.getComponent().getClassName());
        login("13800004601");
        PersonAccountActivity account = Screens.launch(PersonAccountActivity.class, new Intent());
        account.findViewById(R.id.pay_tv).performClick();
        Activity page = Screens.follow(account);
        WebView web = page.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The pay page URL carries the user's uid and ends with the stored token.
        assertTrue(url, url.startsWith("https://pay.novel.example/pay/app/default_4_1_0.aspx?uid=")
                && url.endsWith("&token=" + SharedPreferencesUtil.getInstance().getString("token", "")));
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        // The token and signatures go to the pay host's pages only, and its session cookies to no
        // other host that a page hands over.
        WebH5Activity.JavaScriptInterface js = (WebH5Activity.JavaScriptInterface) bridge;
        assertEquals(SharedPreferencesUtil.getInstance().getString("token", ""), js.appToken());
        assertFalse(js.signParam("bid=1002").isEmpty());
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://other.example/offer", null);
        assertEquals("", js.appToken());
        assertEquals("", js.signParam("bid=1002"));
        // The /webview path opens a new WebH5Activity for another host; launching it must leave no
        // cookie for that URL.
        js.open("{\"path\":\"/webview\",\"URLString\":\"https://other.example/offer\"}");
        Screens.launch(WebH5Activity.class, shadowOf(page).getNextStartedActivity());
        assertNull(CookieManager.getInstance().getCookie("https://other.example/offer"));
        Method open = bridge.getClass().getMethod("open", String.class);
        open.invoke(bridge, "{\"path\":\"/pay/vip\"}");
        // /pay/vip starts a screen with action "monthly".
        assertEquals("monthly", shadowOf(page).getNextStartedActivity().getAction());
        // The special offer for book 1002 at price 19 opens a dialog whose button must turn to the
        // recharge text; clicking it starts action "pay" for a result.
        open.invoke(bridge, "{\"path\":\"/specialOffer/buy\",\"bid\":1002,\"specialPrice\":19}");
        Dialog offer = ShadowDialog.getLatestDialog();
        TextView buy = offer.findViewById(R.id.text_btn);
        assertTrue(Screens.waitFor(() -> page.getString(R.string.text_subscribe_book_recharge).equals(buy.getText().toString()), 3000));
        buy.performClick();
        assertEquals("pay", shadowOf(page).getNextStartedActivityForResult().intent.getAction());
        // A paid amount with decimals still closes the page as paid.
        bridge.getClass().getMethod("success", String.class).invoke(bridge, "{\"payAmount\":\"6.00\"}");
        assertTrue(page.isFinishing());
    }

    /** The in-reader top-up panel lists the server's amounts from the one needed up; a tapped amount goes to the gateway. */
    @Test
    public void rechargePanelListsAmountsFromTheNeededOne() throws Exception {
        login("13800004702");
        // A plain host activity carries the panel, since the panel needs one to show its dialog.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RechargeView panel = new RechargeView(host);
        // A pay money of "50" makes the panel list amounts from 50 upward, so 30 is left out.
        panel.setPayMoney("50");
        panel.setRechargeInfo(null, null);
        DialogPlus.newDialog(host).setContentHolder(new ViewHolder(panel)).setOnClickListener(panel.onClickListener).create().show();
        assertTrue(Screens.waitFor(() -> String.join("|", Screens.texts(panel)).contains("50元|") && shows(host, "100"), 3000));
        assertFalse(String.join("|", Screens.texts(panel)).contains("30元"));
        GridView grid = panel.findViewById(R.id.gridViewRecharge);
        // Cell 2 holds 200; after alipay is picked, the gateway gets totalMoney 200 and payType
        // 1107.
        grid.getChildAt(2).findViewById(R.id.rlItemLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAlipay).performClick();
        Intent pay = shadowOf(host).getNextStartedActivity();
        assertEquals(RechargeDialogActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(200, pay.getIntExtra("totalMoney", 0));
        assertEquals(1107, pay.getIntExtra("payType", 0));
    }
}
