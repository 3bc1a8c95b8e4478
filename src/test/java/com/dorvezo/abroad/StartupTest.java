package com.dorvezo.abroad;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvezo.abroad.ui.activity.BookDetailActivity;
import com.dorvezo.abroad.ui.activity.GuideActivity;
import com.dorvezo.abroad.ui.activity.MiddleActivity;
import com.dorvezo.abroad.ui.activity.ReadActivity;
import com.dorvezo.abroad.ui.activity.SetLikeActivity;
import com.dorvezo.abroad.ui.activity.SplashActivity;
import com.dorvezo.abroad.ui.activity.WebH5Activity;
import com.microquation.linkedme.android.util.LinkProperties;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Launch, first-run guide and reading preference, the main tabs, bootstrap calls, the
 * store's popup advert and the deep link.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /**
     * Holds every controller main() creates, in order. A test that destroys one early removes it
     * here first, so destroyMains does not destroy it a second time.
     */
    private final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    /** The main screen as Android starts it; destroyed after the test, which frees the tab singletons. */
    private MainActivity main(Intent intent) throws Exception {
        // Makes sure the server and its api.base.url property exist before setup() creates, starts
        // and resumes the activity.
        Screens.server();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        mains.add(c);
        // idle(100) moves the looper forward in three 50 ms steps (t = 0, 50, 100), so 150 ms of
        // simulated time pass with short real sleeps between steps.
        Screens.idle(100);
        return c.get();
    }

    @After
    public void destroyMains() {
        // Pause, stop and destroy follow the real lifecycle order; closeAll then removes whatever
        // else the test left on the app's activity stack.
        for (ActivityController<MainActivity> c : mains) {
            c.pause().stop().destroy();
        }
        Screens.closeAll();
    }

    private static SharedPreferencesUtil sp() {
        return SharedPreferencesUtil.getInstance();
    }

    @Test
    public void splashForwardsLaunchExtrasToMainWithItsTabs() throws Exception {
        Screens.server();
        // Granted before setup, so the splash already holds these permissions when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("BookId", "7");
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Moves simulated time forward by 2100 ms in one step; the checks below need the splash to
        // have started its next screen within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("BookId"));
        // isFirst is read with a default of true, so false here shows the first run wrote it, and
        // a later launch takes the later-run path.
        assertFalse(sp().getBoolean("isFirst", true));

        MainActivity main = main(next);
        // The main screen opens on tab index 1. Clicking the fourth child of the tab bar selects
        // index 3, and setCurrentItem switches to index 4 directly.
        assertEquals(1, main.getCurrentIndex());
        ViewGroup tabs = main.findViewById(R.id.main_tabs);
        tabs.getChildAt(3).performClick();
        assertEquals(3, main.getCurrentIndex());
        main.setCurrentItem(4);
        assertEquals(4, main.getCurrentIndex());
        assertNotNull(MainActivity.getInstance());
        // The first run opens the guide over the main screen.
        assertEquals(GuideActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void laterRunsGoOnWithoutSplashAdOrAfterOneSecondFromPush() throws Exception {
        // Marks the first run as done, so this splash takes the later-run path.
        sp().putBoolean("isFirst", false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // The ad stand-in loads nothing: its error leaves for the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // With fromPush set, the forward must come between 900 and 1100 ms of simulated time:
        // nothing has started at 900 ms, and something has after 200 ms more. Reading the flag
        // with a default of true and getting false shows it was cleared, so it affects only one
        // launch.
        sp().putBoolean("fromPush", true);
        splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(sp().getBoolean("fromPush", true));
    }

    @Test
    public void otherScreensSwitchTheMainTab() throws Exception {
        MainActivity main = main(new Intent());
        main.setCurrentItem(4);
        // The web page runs beside the main screen. Its JavaScript bridge, registered under the
        // name "android", is taken from the WebView's shadow and called directly, as page script
        // would call it.
        WebH5Activity page = Screens.launch(WebH5Activity.class, new Intent().putExtra("url", "http://client.example/h5/task.html"));
        WebView web = page.findViewById(R.id.webview);
        WebH5Activity.JavaScriptInterface bridge = (WebH5Activity.JavaScriptInterface) shadowOf(web).getJavascriptInterface("android");
        // The path "activity" switches the running main screen to tab index 2 and finishes the
        // page, while main stays open.
        bridge.open("{\"path\":\"activity\"}");
        Screens.idle(100);
        assertEquals(2, main.getCurrentIndex());
        assertTrue(page.isFinishing());
        assertFalse(main.isFinishing());

        // The path "/index" instead starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP. The intent
        // is handed to the existing main screen through newIntent on the first controller, which
        // selects tab index 1.
        bridge.open("{\"path\":\"/index\"}");
        Screens.idle(100);
        Intent back = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        mains.get(0).newIntent(back);
        assertEquals(1, main.getCurrentIndex());
    }

    @Test
    public void guideShowsFourPagesAndAgreementsThenReturnsToReadingPreference() throws Exception {
        MainActivity main = main(new Intent());
        // On the first run the main screen starts the guide for a result. The same intent is used
        // again below to deliver the guide's RESULT_OK back to main.
        Intent guideIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        GuideActivity guide = Screens.launch(GuideActivity.class, guideIntent);
        ViewPager pager = guide.findViewById(R.id.splash_vp);
        assertEquals(4, pager.getAdapter().getCount());

        guide.findViewById(R.id.user_agreement_tv).performClick();
        Intent web = shadowOf(guide).getNextStartedActivity();
        assertEquals(WebH5Activity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://client.example/h5/UserAgreement.html", web.getStringExtra("url"));
        assertTrue(web.getBooleanExtra("showNavigationBar", false));
        assertEquals(guide.getString(R.string.text_zaldavia_agreement), web.getStringExtra("navTitle"));

        // On the last of the four pages (index 3) the start button is visible and the skip button
        // is gone.
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.splash_start).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.splash_jump).getVisibility());
        guide.findViewById(R.id.splash_start).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());

        // Delivering the guide's result makes main start the reading-preference screen marked as
        // the first-run path through isSplash.
        shadowOf(main).receiveResult(guideIntent, Activity.RESULT_OK, null);
        Intent like = shadowOf(main).getNextStartedActivity();
        assertEquals(SetLikeActivity.class.getName(), like.getComponent().getClassName());
        assertTrue(like.getBooleanExtra("isSplash", false));

        // The first-run pick is kept: female is marked at first, the user picks 男生.
        SetLikeActivity pick = Screens.launch(SetLikeActivity.class, like);
        assertEquals(View.VISIBLE, pick.findViewById(R.id.female_sel).getVisibility());
        pick.findViewById(R.id.maleRelative).performClick();
        pick.findViewById(R.id.tv_ok).performClick();
        assertTrue(pick.isFinishing());
        assertEquals("male", sp().getString("preference"));
    }

    @Test
    public void readingPreferenceFromPersonCenterIsStoredAndReloadsTheStoreNav() throws Exception {
        MainActivity main = main(new Intent());
        assertTrue(Screens.waitFor(() -> Screens.texts(main.findViewById(R.id.tabLayout)).size() > 3, 5000));
        assertEquals("精选", Screens.texts(main.findViewById(R.id.tabLayout)).get(0));

        // Opened as the person center would open it: not the first-run path, with female as the
        // current choice.
        Intent intent = new Intent().putExtra("isSplash", false).putExtra("preference", "female");
        SetLikeActivity like = Screens.launch(SetLikeActivity.class, intent);
        like.findViewById(R.id.maleRelative).performClick();
        like.findViewById(R.id.tv_ok).performClick();
        assertTrue(like.isFinishing());
        assertEquals("male", sp().getString("preference"));
        // The store asks for the male nav (type 2), which puts 男生 first, and shows its page.
        assertTrue(Screens.waitFor(() -> "男生".equals(Screens.texts(main.findViewById(R.id.tabLayout)).get(0)), 5000));
        ViewPager store = main.findViewById(R.id.viewPager);
        // instantiateItem at the current position returns that page's fragment, whose
        // common_title_layout argument shows which nav page is on screen.
        Fragment shown = (Fragment) store.getAdapter().instantiateItem(store, store.getCurrentItem());
        assertEquals("男生", shown.getArguments().getString("common_title_layout"));
    }

    @Test
    public void readingPreferenceRefusesOkWithoutAChoiceAndSkipStoresNone() throws Exception {
        // A blank preference leaves nothing marked, so OK is refused with the text_set_like toast,
        // the screen stays open and the stored preference stays empty.
        SetLikeActivity like = Screens.launch(SetLikeActivity.class,
                new Intent().putExtra("isSplash", false).putExtra("preference", " "));
        like.findViewById(R.id.tv_ok).performClick();
        assertFalse(like.isFinishing());
        assertEquals(like.getString(R.string.text_set_like), ShadowToast.getTextOfLatestToast());
        assertEquals("", sp().getString("preference", ""));

        // Skip (tv_no) clears a stored preference. The default "x" would come back if the key were
        // missing, so the empty result shows an empty string was written.
        sp().putString("preference", "male");
        like = Screens.launch(SetLikeActivity.class, new Intent());
        like.findViewById(R.id.tv_no).performClick();
        assertTrue(like.isFinishing());
        assertEquals("", sp().getString("preference", "x"));
    }

    @Test
    public void bootstrapSignsInNoGuestAndOffersANewerVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The installed package is replaced with one whose versionName is 0.9.0, so the bootstrap
        // sees an older app and offers 1.0.0.
        PackageInfo installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        installed.versionName = "0.9.0";
        shadowOf(app.getPackageManager()).installPackage(installed);
        main(new Intent());
        String offer = app.getString(R.string.text_update_version) + "1.0.0";
        // Looks through every dialog shown so far, matching the update offer by its title text,
        // because other dialogs may be shown too.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> {
            TextView title = d.findViewById(com.gong.libs.R.id.tvTitle);
            return d.isShowing() && title != null && offer.equals(title.getText().toString());
        }), 3000));
        // A new user stays signed out, so the avatar of the me tab leads to the login screen.
        assertEquals("", sp().getString("token", ""));
    }

    @Test
    public void storeAdvertShowsOnceAndOpensItsBook() throws Exception {
        MainActivity main = main(new Intent());
        // The advert view exists only while the popup is attached, so a null lookup after closing
        // shows it was removed.
        assertTrue(Screens.waitFor(() -> main.findViewById(R.id.bg_image) != null, 5000));
        main.findViewById(R.id.bg_image).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("BookId"));
        main.findViewById(R.id.btn_close).performClick();
        Screens.idle(500);
        assertNull(main.findViewById(R.id.bg_image));

        // The same advert is not shown again.
        mains.remove(0).pause().stop().destroy();
        // A fresh main screen idled by idle(1500) gets 31 steps of 50 ms (t = 0 through 1500),
        // which is 1550 ms of simulated time, and must not show the advert.
        MainActivity again = main(new Intent());
        Screens.idle(1500);
        assertNull(again.findViewById(R.id.bg_image));
    }

    @Test
    public void deepLinkOpensTheChapterOrTheBookAndKeepsTheFirstChannel() throws Exception {
        Screens.server();
        // Type 0 with a cid opens the reader at that chapter. The second link, which has no cid,
        // opens the book detail instead.
        LinkProperties link = new LinkProperties().addControlParameter("type", "0").addControlParameter("bid", "1001")
                .addControlParameter("cid", "100102").addControlParameter("channel_id", "7")
                .addControlParameter("channel_name", "linkA").addControlParameter("ref", "r1");
        Activity middle = Screens.launch(MiddleActivity.class, new Intent().putExtra("lmLinkProperties", link));
        Intent read = shadowOf(middle).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("100102", read.getStringExtra("BookCid"));
        assertTrue(middle.isFinishing());
        // The channel_id and ref of the first link are stored. First_Open, read with a default of
        // true, turns false only once background work has run, hence the waitFor.
        assertEquals("7", sp().getString("channel_id"));
        assertEquals("r1", sp().getString("ref"));
        assertTrue(Screens.waitFor(() -> !sp().getBoolean("First_Open", true), 5000));

        link = new LinkProperties().addControlParameter("type", "0").addControlParameter("bid", "1002")
                .addControlParameter("channel_id", "8").addControlParameter("channel_name", "linkB");
        middle = Screens.launch(MiddleActivity.class, new Intent().putExtra("lmLinkProperties", link));
        Intent detail = shadowOf(middle).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("BookId"));
        // The second link's channel 8 does not replace the first channel 7.
        assertEquals("7", sp().getString("channel_id"));
    }
}
