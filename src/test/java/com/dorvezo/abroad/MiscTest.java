/*
 * Drives the app's message list, feedback form, settings screen, web page bridge and vivo push
 * receiver end to end under Robolectric. Each test launches a screen through Screens, clicks views
 * by id, and checks the activities it starts, its toasts, dialogs and the values in the
 * SharedPreferencesUtil singleton. Tests that need a logged-in user call account() first, which
 * registers and logs in a new number through PaymentTest.login. The preferences and the server
 * from Screens.server() are shared state, so closeScreens runs after every test.
 */
package com.dorvezo.abroad;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvezo.abroad.bean.PushInfo;
import com.dorvezo.abroad.jpush.VIVOPushMessageReceiver;
import com.dorvezo.abroad.manager.CollectionsManager;
import com.dorvezo.abroad.server.ApiServer;
import com.dorvezo.abroad.ui.activity.BookDetailActivity;
import com.dorvezo.abroad.ui.activity.CancelMonthlyActivity;
import com.dorvezo.abroad.ui.activity.FeedBackActivity;
import com.dorvezo.abroad.ui.activity.MyMessageActivity;
import com.dorvezo.abroad.ui.activity.ReadActivity;
import com.dorvezo.abroad.ui.activity.SettingActivity;
import com.dorvezo.abroad.ui.activity.WebH5Activity;
import com.dorvezo.abroad.ui.view.SwitchButton;
import com.vivo.push.model.UPSNotificationMessage;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages, feedback, settings with the APK update, web pages and share, vendor push.
 */
@RunWith(RobolectricTestRunner.class)
public class MiscTest {

    /**
     * Runs after every test so that screens left open by one test do not answer lookups or intents
     * in the next.
     */
    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    private static SharedPreferencesUtil sp() {
        return SharedPreferencesUtil.getInstance();
    }

    /**
     * Fields a push type does not use are passed as null; the page push below, for example,
     * carries only a URL in value and no bid or cid.
     */
    private static PushInfo push(String type, String title, String bid, String cid, String value) {
        PushInfo p = new PushInfo();
        p.setType(type);
        p.setTitle(title);
        p.setBid(bid);
        p.setCid(cid);
        p.setValue(value);
        return p;
    }

    /** Confirms the latest dialog of DialogManager. */
    private static void confirm() {
        // Uses the library's tvConfirm id; if no dialog has been shown, getLatestDialog returns
        // nothing and the lookup throws.
        ShadowDialog.getLatestDialog().findViewById(com.gong.libs.R.id.tvConfirm).performClick();
    }

    /** A fresh account of its own, logged in as the login screen does. */
    private static void account() throws Exception {
        // The number is "135" plus nanoTime modulo 10^8, zero-padded to eight digits, so nanoTime
        // 123456789012 gives "13556789012". Every call thus yields eleven digits and, in practice,
        // an account no earlier test registered.
        PaymentTest.login(String.format("135%08d", System.nanoTime() % 100000000));
    }

    @Test
    public void messagesListPushesAndOpenTheirBookOrPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The pushes are stored under "pushList" before launch so the screen finds them when it
        // starts; the first is type "0" with book 1001 and chapter 100103, the second is type "1"
        // with only a page URL.
        CollectionsManager.getInstance().putPushList(app, new ArrayList<>(Arrays.asList(
                push("0", "新章节更新", "1001", "100103", null),
                push("1", "活动公告", null, null, "http://client.example/h5/event.html"))), "pushList");
        MyMessageActivity messages = Screens.launch(MyMessageActivity.class, new Intent());
        ViewPager pager = messages.findViewById(R.id.viewPager);
        // The pager opens on index 1, and both push titles must be among its texts.
        assertEquals(1, pager.getCurrentItem());
        List<String> texts = Screens.texts(pager);
        assertTrue(texts.toString(), texts.contains("新章节更新") && texts.contains("活动公告"));

        RecyclerView list = messages.findViewById(R.id.push_msg_rv);
        // Row 0 is the type "0" push, so its click must start ReadActivity with the push's bid and
        // cid as the BookId and BookCid extras.
        list.getChildAt(0).performClick();
        Intent read = shadowOf(messages).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1001", read.getStringExtra("BookId"));
        assertEquals("100103", read.getStringExtra("BookCid"));
        // Row 1 is the type "1" push; its click starts a screen whose "url" extra is the push's
        // value.
        list.getChildAt(1).performClick();
        assertEquals("http://client.example/h5/event.html", shadowOf(messages).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void messagesShowEmptyStatesWithoutPushes() {
        MyMessageActivity messages = Screens.launch(MyMessageActivity.class, new Intent());
        // With nothing stored, index 1 shows the no-push text; switching to index 0 and idling
        // lets the pager show the system page's no-message text.
        assertTrue(Screens.texts(messages.findViewById(R.id.viewPager)).contains(messages.getString(R.string.text_none_push_message)));
        ((ViewPager) messages.findViewById(R.id.viewPager)).setCurrentItem(0);
        Screens.idle(100);
        assertTrue(Screens.texts(messages.findViewById(R.id.viewPager)).contains(messages.getString(R.string.text_none_system_message)));
    }

    @Test
    public void feedbackUploadsAPictureAndSendsTheText() throws Exception {
        account();
        FeedBackActivity feedback = Screens.launch(FeedBackActivity.class, new Intent());
        RecyclerView grid = feedback.findViewById(R.id.fb_rv);
        // The last grid cell is the add tile; its click starts a picker for a result, whose intent
        // is captured so a result can be fed back.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        File png = new File(feedback.getCacheDir(), "shot.png");
        // A real 40x30 PNG is written so the returned URI points at a decodable image.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // One picture is now shown, so the counter reads "1/3".
        assertEquals("1/3", ((TextView) feedback.findViewById(R.id.upload_num_tv)).getText().toString());
        // Half a second of idle time lets the upload answer arrive before the toast is checked.
        Screens.idle(500);
        // A refused upload would toast the server's message.
        assertNull(ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.editText)).setText("阅读页翻页时偶尔会卡住一下");
        ((EditText) feedback.findViewById(R.id.edit_mobile)).setText("123456789");
        // The text is longer than ten characters and the contact is all digits, so both checks
        // pass and the form is sent; the test waits up to five seconds for the screen to finish
        // and then expects the success toast.
        feedback.findViewById(R.id.submit).performClick();
        assertTrue(Screens.waitFor(feedback::isFinishing, 5000));
        assertEquals("提交反馈成功", ShadowToast.getTextOfLatestToast());
    }

    /** A picture removed before its upload returns is left out of the submitted feedback. */
    @Test
    public void feedbackSubmitsOnlyThePicturesStillShown() throws Exception {
        account();
        FeedBackActivity feedback = Screens.launch(FeedBackActivity.class, new Intent());
        RecyclerView grid = feedback.findViewById(R.id.fb_rv);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        File wide = new File(feedback.getCacheDir(), "wide.png");
        File tall = new File(feedback.getCacheDir(), "tall.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", wide);
        ImageIO.write(new BufferedImage(20, 50, BufferedImage.TYPE_INT_RGB), "png", tall);
        // Returning both pictures through ClipData rather than setData takes the multi-select
        // path, with the wide picture first.
        ClipData both = ClipData.newRawUri("pictures", Uri.fromFile(wide));
        both.addItem(new ClipData.Item(Uri.fromFile(tall)));
        Intent result = new Intent();
        result.setClipData(both);
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, result);
        // Upload answers come through the main looper, not run here: the wide picture goes first.
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY), 0);
        // Measuring and laying out the grid gives it child views for the new pictures, so cell 0,
        // the wide one, can be deleted before its upload answer is handled.
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
        grid.getChildAt(0).findViewById(R.id.ll_del).performClick();
        // Deleting one of the two pictures brings the counter back to "1/3".
        assertEquals("1/3", ((TextView) feedback.findViewById(R.id.upload_num_tv)).getText().toString());
        Screens.idle(500);

        ((EditText) feedback.findViewById(R.id.editText)).setText("上传的截图顺序和显示的不一致");
        feedback.findViewById(R.id.submit).performClick();
        assertTrue(Screens.waitFor(feedback::isFinishing, 5000));
        // Reflection reads ApiServer's private "state" and its "feedbacks" list to see exactly
        // what the server received.
        Field state = ApiServer.class.getDeclaredField("state");
        state.setAccessible(true);
        Object s = state.get(Screens.server());
        Field feedbacks = s.getClass().getDeclaredField("feedbacks");
        feedbacks.setAccessible(true);
        List<?> sent = (List<?>) feedbacks.get(s);
        // The last entry is a String[]; element 1 split on "@@@" holds, at index 1, a
        // comma-separated URL list. Exactly one URL must remain, and its image height of 50 shows
        // it is the tall picture (the wide one is 30 high).
        String[] urls = ((String[]) sent.get(sent.size() - 1))[1].split("@@@")[1].split(",");
        assertEquals(Arrays.toString(urls), 1, urls.length);
        assertEquals(50, ImageIO.read(new URL(urls[0])).getHeight());
    }

    @Test
    public void feedbackRefusesShortTextAndAContactThatIsNoPhoneOrQq() {
        // No account is needed: both refusals come before the form is sent.
        FeedBackActivity feedback = Screens.launch(FeedBackActivity.class, new Intent());
        ((EditText) feedback.findViewById(R.id.editText)).setText("太短了");
        feedback.findViewById(R.id.submit).performClick();
        // The text "太短了" has three characters, under the limit named in the toast.
        assertEquals("输入内容必须大于10个字!", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.editText)).setText("书架排序希望能按最近阅读排列");
        ((EditText) feedback.findViewById(R.id.edit_mobile)).setText("abc");
        // The text is now long enough, so only the contact "abc" is refused.
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("输入内容必须是手机号或者QQ号!", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void settingsClearCacheAndOpenCancelMonthly() throws Exception {
        Screens.server();
        SettingActivity settings = Screens.launch(SettingActivity.class, new Intent());
        settings.findViewById(R.id.clear_cache_rl).performClick();
        // Confirming the clear-cache dialog must bring the size label to one ending in "(0.00K)"
        // within three seconds.
        confirm();
        TextView size = settings.findViewById(R.id.cache_size_tv);
        assertTrue(Screens.waitFor(() -> size.getText().toString().endsWith("(0.00K)"), 3000));

        settings.findViewById(R.id.cancel_monthly_rl).performClick();
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(CancelMonthlyActivity.class.getName(), started.intent.getComponent().getClassName());
        // The cancel row starts CancelMonthlyActivity for a result with request code 51.
        assertEquals(51, started.requestCode);
    }

    @Test
    public void settingsOfferTheNewerVersionAndDownloadItWithANotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // Setting the installed versionName to "0.9.0" and reinstalling it makes the server's
        // 1.0.0 the newer version, so the label and the update row show.
        installed.versionName = "0.9.0";
        shadowOf(app.getPackageManager()).installPackage(installed);
        Screens.server();
        SettingActivity settings = Screens.launch(SettingActivity.class, new Intent());
        TextView newVersion = settings.findViewById(R.id.new_version_tv);
        assertTrue(Screens.waitFor(() -> newVersion.getText().toString().endsWith("1.0.0"), 3000));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.update_version_ll).getVisibility());

        settings.findViewById(R.id.update_version_rl).performClick();
        // Confirming the update creates the "caomei_reader" notification channel and starts the
        // download.
        confirm();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel("caomei_reader"));
        // The download ends with this toast; the file at the path stored under "DOWNLOAD_STORE"
        // must be 64 * 1024 = 65536 bytes.
        assertTrue(Screens.waitFor(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
        File apk = new File(sp().getString("DOWNLOAD_STORE"));
        assertEquals(64 * 1024, apk.length());
        // Done: the progress notification is gone.
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void settingsPushSwitchWithoutAccountAsksFirstAndKeepsTheChoiceLocally() {
        // "isPush" is stored as true before launch, so the switch starts checked without any
        // account.
        sp().putBoolean("isPush", true);
        SettingActivity settings = Screens.launch(SettingActivity.class, new Intent());
        Screens.idle(400);
        SwitchButton push = settings.findViewById(R.id.push_sb);
        assertTrue(push.isChecked());
        push.performClick();
        // Cancelling the dialog leaves the switch checked.
        ShadowDialog.getLatestDialog().findViewById(com.gong.libs.R.id.tvCancel).performClick();
        assertTrue(push.isChecked());
        push.performClick();
        confirm();
        // The default passed to getBoolean is true, so reading false proves that confirming wrote
        // false.
        assertFalse(sp().getBoolean("isPush", true));
    }

    @Test
    public void settingsPushSwitchOfAnAccountFollowsTheServer() throws Exception {
        account();
        SettingActivity settings = Screens.launch(SettingActivity.class, new Intent());
        SwitchButton push = settings.findViewById(R.id.push_sb);
        // For a logged-in account the switch takes the server's value, which starts on.
        assertTrue(Screens.waitFor(push::isChecked, 3000));
        push.performClick();
        confirm();
        Screens.idle(300);
        // A second SettingActivity reads the switch again, so an unchecked switch shows the server
        // kept the confirmed change.
        SwitchButton again = Screens.launch(SettingActivity.class, new Intent()).findViewById(R.id.push_sb);
        Screens.idle(600);
        assertFalse(again.isChecked());
    }

    @Test
    public void webPageShowsItsTitleAndTheBridgeRoutesAndRefusesShare() throws Exception {
        // The extras give the page URL, the title shown in title_layout and the flag that shows
        // the navigation bar.
        Intent intent = new Intent().putExtra("url", "http://client.example/h5/help.html")
                .putExtra("navTitle", "帮助中心").putExtra("showNavigationBar", true);
        WebH5Activity page = Screens.launch(WebH5Activity.class, intent);
        WebView web = page.findViewById(R.id.webview);
        assertEquals("http://client.example/h5/help.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(Screens.texts(page.findViewById(R.id.title_layout)).contains("帮助中心"));

        // The page registers its bridge under the name "android"; open takes a JSON object whose
        // "path" picks the action.
        WebH5Activity.JavaScriptInterface bridge = (WebH5Activity.JavaScriptInterface) shadowOf(web).getJavascriptInterface("android");
        bridge.open("{\"path\":\"/book/detail\",\"bookId\":\"1003\"}");
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1003", detail.getStringExtra("BookId"));

        // The share request names "shared" as its callback; share fails here, so the failure toast
        // shows and the page is called back through a javascript: URL.
        bridge.open("{\"path\":\"/share\",\"callbackFunctionName\":\"shared\",\"url\":\"http://client.example/s\"}");
        Screens.idle(100);
        assertEquals(page.getString(R.string.text_share_fail), ShadowToast.getTextOfLatestToast());
        String called = shadowOf(web).getLastLoadedUrl();
        assertTrue(called.startsWith("javascript:shared('"));
        // The page gets a result it can parse.
        assertFalse(new JSONObject(called.substring("javascript:shared('".length(), called.length() - 2)).getBoolean("success"));
    }

    @Test
    public void vendorPushClickOpensTheChapterAndTheRegIdIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        VIVOPushMessageReceiver receiver = new VIVOPushMessageReceiver();
        // The click payload is JSON holding BookId 1002 and BookCid 100201, which must reach
        // ReadActivity started from the application context.
        UPSNotificationMessage msg = new UPSNotificationMessage("新章节", "{\"BookId\":\"1002\",\"BookCid\":\"100201\"}");
        receiver.onNotificationMessageClicked(app, msg);
        Intent read = shadowOf(app).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("100201", read.getStringExtra("BookCid"));

        // An empty reg id leaves the stored value reading ""; "reg-42" is then stored together
        // with the channel "VIVO".
        receiver.onReceiveRegId(app, "");
        assertEquals("", sp().getString("push_reg_id"));
        receiver.onReceiveRegId(app, "reg-42");
        assertEquals("reg-42", sp().getString("push_reg_id"));
        assertEquals("VIVO", sp().getString("push_channel"));
    }
}
