/*
 * Checks the welfare features with the Screens helpers: users are logged in with
 * PaymentTest.login, and server-side coin balances are read through WelfareHooks on
 * Screens.server(). Before each test, clicks are enabled and location and phone-state permissions
 * are granted; after each test, Screens.closeAll ends the screens that were opened. The welfare
 * web page's actions are driven by calling its bridge's open(json) reflectively through js, and
 * the claim dialog and the rating prompt are opened through receive and prompt.
 */
package com.dorvezo.abroad;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvezo.abroad.advert.AdRewardUtils;
import com.dorvezo.abroad.advert.PlayRewardAdListener;
import com.dorvezo.abroad.server.ApiServer;
import com.dorvezo.abroad.server.WelfareHooks;
import com.dorvezo.abroad.ui.activity.FeedBackActivity;
import com.dorvezo.abroad.ui.activity.SettingActivity;
import com.dorvezo.abroad.ui.activity.SignActivity;
import com.dorvezo.abroad.ui.activity.VipActivity;
import com.dorvezo.abroad.ui.activity.WebH5Activity;
import com.dorvezo.abroad.ui.fragment.FuliPageFragment;
import com.dorvezo.abroad.ui.fragment.ReceiveBookDialogFragment;
import com.dorvezo.abroad.ui.view.StoreGradeView;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static com.dorvezo.abroad.PaymentTest.login;
import static com.dorvezo.abroad.PaymentTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The welfare tab, the 7-day sign-in, reward videos on the ad stand-in, the free-book
 * claim and the store-rating reward.
 */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Before
    public void grantLocation() throws Exception {
        Screens.enableClicks();
        // Granted on the application shadow, so screens that check these permissions find them
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    /** Calls the page's JS bridge method open(json) as the welfare page does. */
    static void js(Object bridge, String json) throws Exception {
        // getMethod finds only a public open(String); if none exists it throws
        // NoSuchMethodException and the test fails. The 300 ms idle lets the action reach the UI
        // before checks.
        Method open = bridge.getClass().getMethod("open", String.class);
        open.invoke(bridge, json);
        Screens.idle(300);
    }

    /** The welfare tab loads its page with the user's token, and its JS actions open sign-in, VIP and the video. */
    @Test
    public void welfareTabPageAndItsActions() throws Exception {
        login("13800004001");
        // The controller is local to this test, so the finally block below has to end it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            tabActions(controller.get());
        } finally {
            controller.pause().stop().destroy(); // frees the tab singletons for later tests
        }
    }

    private void tabActions(MainActivity main) throws Exception {
        Screens.idle(100);
        main.setCurrentItem(2);
        Screens.idle(300);
        // getView() is used at once, so the test relies on FuliPageFragment.newInstance()
        // returning the fragment already shown on tab 2.
        WebView web = FuliPageFragment.newInstance().getView().findViewById(R.id.fuli_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://m.reader.example/task/index?uid=") && url.contains("&username=13800004001&"));
        // The uid is taken from the URL with a regex; a URL with uid=57& gives 57, and the cookie
        // stored for that URL must contain uid=57.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("uid=" + url.replaceAll(".*uid=(\\d+).*", "$1")));
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        js(bridge, "{\"path\":\"sign\"}");
        // getNextStartedActivity also removes the intent it returns, so the vip check below sees
        // only its own start.
        assertEquals(SignActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        js(bridge, "{\"path\":\"vip\"}");
        assertEquals(VipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The vip action also moves the main screen to index 4.
        assertEquals(4, main.getCurrentIndex());
        js(bridge, "{\"path\":\"startVideo\"}");
        // With no ad to play, startVideo answers the page by loading javascript:page.videoFail().
        assertEquals("javascript:page.videoFail()", shadowOf(web).getLastLoadedUrl());
    }

    /** Signing in credits today's coins on the server; the double-reward video finds no ad and credits nothing. */
    @Test
    public void signInCreditsCoinsAndNoAdGivesNoDouble() throws Exception {
        login("13800004101");
        ApiServer api = Screens.server();
        SignActivity sign = Screens.launch(SignActivity.class, new Intent());
        assertTrue(Screens.waitFor(() -> shows(sign, "领金币") && shows(sign, "超额奖励"), 3000));
        sign.findViewById(R.id.sign_activity_sign_btn).performClick();
        assertTrue(Screens.waitFor(() -> shows(sign, "领取翻倍奖励"), 3000));
        // Signing in credits 10 coins on the server, and the balance text must then show the same
        // 10.
        assertEquals(10, WelfareHooks.goldCoins(api, "13800004101"));
        assertTrue(Screens.waitFor(() -> "10".equals(((android.widget.TextView) sign.findViewById(R.id.sign_activity_balance_text)).getText().toString()), 3000));
        sign.findViewById(R.id.sign_activity_sign_btn).performClick();
        Screens.idle(600);
        assertTrue(shows(sign, "领取翻倍奖励"));
        // A second tap on the sign button credits nothing: the balance stays at 10.
        assertEquals(10, WelfareHooks.goldCoins(api, "13800004101"));
        sign.findViewById(R.id.sign_activity_dzp).performClick();
        Screens.idle(50); // lets ButterKnife's click debouncer (static, shared by later tests) re-enable
        // The dzp button opens the lottery page, passing its address as the url extra.
        assertEquals("https://m.app-host.example/task/lottery", shadowOf(sign).getNextStartedActivity().getStringExtra("url"));
    }

    /** Missed days are counted and offer a re-sign through a video; with no ad nothing is signed. */
    @Test
    public void missedDaysOfferResignButNoAdSignsNothing() throws Exception {
        login("13800004102");
        ApiServer api = Screens.server();
        // Starts the user's sign cycle with 2, the number of missed days the banner then reports.
        WelfareHooks.startSignCycle(api, "13800004102", 2);
        SignActivity sign = Screens.launch(SignActivity.class, new Intent());
        assertTrue(Screens.waitFor(() -> shows(sign, "有2天漏签，补签后有机会拿到全额奖励哦~|未签到"), 3000));
        sign.findViewById(R.id.sign_activity_sign_info_pass_mask_two).performClick();
        // Tapping the second missed day's mask brings up the re-sign offer showing 3699金币.
        assertTrue(shows(sign, "3699金币"));
        sign.findViewById(R.id.view_sign_reissue_video_btn).performClick();
        Screens.idle(600);
        // With no ad, the re-sign video signs nothing: the balance stays at 0 and the banner still
        // reports 2 missed days.
        assertEquals(0, WelfareHooks.goldCoins(api, "13800004102"));
        assertTrue(shows(sign, "有2天漏签"));
    }

    /** With no ad on either platform the TT view falls back to Tencent once, then reports the error. */
    @Test
    public void rewardVideoFallsBackThenReportsError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder calls = new StringBuilder();
        // The listener appends each callback's name in order, so the single expected string also
        // shows that callBack, playEnd and close never fired.
        new AdRewardUtils(activity, new PlayRewardAdListener() {
            @Override
            public void callBack() {
                calls.append("callBack ");
            }

            @Override
            public void playEnd() {
                calls.append("playEnd ");
            }

            @Override
            public void error() {
                calls.append("error ");
            }

            @Override
            public void close() {
                calls.append("close ");
            }
        }, 0, true).show();
        Screens.idle(200);
        // Exactly one error callback is expected after the fallback, with no other callbacks.
        assertEquals("error ", calls.toString());
    }

    static ReceiveBookDialogFragment receive(FragmentActivity host, boolean showMode) {
        // Book 1003 is offered for 7 days, which the success toast repeats; showMode true shows
        // the claim button, false the expired state.
        ReceiveBookDialogFragment dialog = ReceiveBookDialogFragment.newInstance("1003", "", "长安驿卒", 7, showMode);
        // commitNow attaches the dialog synchronously, so after the 100 ms idle its view is ready
        // when receive returns.
        host.getSupportFragmentManager().beginTransaction().add(dialog, "receive").commitNow();
        Screens.idle(100);
        return dialog;
    }

    /** Claiming a free book is recorded once on the server; an expired one offers the monthly VIP page. */
    @Test
    public void claimFreeBookOnceAndExpiredOffersMonthly() throws Exception {
        login("13800004301");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        receive(host, true).getView().findViewById(R.id.text_click).performClick();
        assertTrue(Screens.waitFor(() -> "领取成功，7 天内免费阅读".equals(ShadowToast.getTextOfLatestToast()), 3000));
        receive(host, true).getView().findViewById(R.id.text_click).performClick();
        // A second dialog for the same book must get the already-claimed toast, showing the server
        // kept the first claim.
        assertTrue(Screens.waitFor(() -> "这本书已经领取过了".equals(ShadowToast.getTextOfLatestToast()), 3000));
        ReceiveBookDialogFragment expired = receive(host, false);
        assertEquals(host.getString(R.string.text_exprise_book), ((TextView) expired.getView().findViewById(R.id.text_click)).getText().toString());
        expired.getView().findViewById(R.id.text_click).performClick();
        // The expired dialog's button starts WebH5Activity with the action monthly.
        Intent monthly = shadowOf(host).getNextStartedActivity();
        assertEquals(WebH5Activity.class.getName(), monthly.getComponent().getClassName());
        assertEquals("monthly", monthly.getAction());
    }

    /** Opens the store-rating prompt from the settings row 给个好评, as the user does. */
    static StoreGradeView prompt(Activity settings) {
        settings.findViewById(R.id.give_good_advice).performClick();
        Screens.idle(300);
        // The walk starts at give_coins and climbs to the enclosing StoreGradeView, so give_coins
        // must exist in the window.
        View view = settings.getWindow().getDecorView().findViewById(R.id.give_coins);
        while (!(view instanceof StoreGradeView)) {
            view = (View) view.getParent();
        }
        return (StoreGradeView) view;
    }

    /** From settings, a good rating earns read coins once (badge gone after); a complaint opens feedback. */
    @Test
    public void storeRatingRewardsOnceAndComplaintOpensFeedback() throws Exception {
        login("13800004401");
        ApiServer api = Screens.server();
        Activity host = Screens.launch(SettingActivity.class, new Intent());
        StoreGradeView grade = prompt(host);
        assertTrue(Screens.waitFor(() -> grade.findViewById(R.id.give_coins).getVisibility() == View.VISIBLE, 3000));
        grade.findViewById(R.id.btn_sure).performClick();
        assertEquals("market://details?id=" + host.getPackageName(), shadowOf(host).getNextStartedActivity().getDataString());
        // The reward toast is checked only after 3100 ms of UI time have passed.
        Screens.idle(3100);
        assertTrue(Screens.waitFor(() -> "五星好评，+20阅读币".equals(ShadowToast.getTextOfLatestToast()), 3000));
        // The server's gift coins read 120, while add_book_read_coins stores the 20 that the toast
        // names.
        assertEquals(120, WelfareHooks.giftCoins(api, "13800004401"));
        assertEquals(20, SharedPreferencesUtil.getInstance().getInt("add_book_read_coins", 0));
        StoreGradeView again = prompt(host);
        assertTrue(Screens.waitFor(() -> again.findViewById(R.id.give_coins).getVisibility() == View.GONE, 3000));
        again.findViewById(R.id.btn_cancel).performClick();
        // On the second prompt the coin badge is gone, and btn_cancel starts FeedBackActivity.
        assertEquals(FeedBackActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
