/*
 * Robolectric tests that drive the reader screen, its options screen and its end screen against a
 * local API server from Screens.server(). Each test builds an activity through
 * Robolectric.buildActivity(...).setup() and records the controller in started so tearDown can
 * destroy it. Reading tests then wait until the first child of flReadWidget is a prepared
 * BaseReadView holding a chapter. They act through synthetic touches, view clicks and direct
 * method calls, and check SettingManager, the DB managers, toasts and the intents recorded by
 * shadowOf. Tests that need an account call login before opening the book, so the reader finds the
 * saved user.
 */
package com.dorvezo.abroad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.api.UserInfoApi;
import com.dorvezo.abroad.bean.MoreOption;
import com.dorvezo.abroad.bean.RecommendBook;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.db.BookCaseDBManager;
import com.dorvezo.abroad.db.ReadRecordDBManager;
import com.dorvezo.abroad.manager.SettingManager;
import com.dorvezo.abroad.manager.UserInfoManager;
import com.dorvezo.abroad.ui.activity.BookCommentActivity;
import com.dorvezo.abroad.ui.activity.CatalogActivity;
import com.dorvezo.abroad.ui.activity.LoginActivity;
import com.dorvezo.abroad.ui.activity.MoreOptionActivity;
import com.dorvezo.abroad.ui.activity.ReadActivity;
import com.dorvezo.abroad.ui.activity.ReaderFinishActivity;
import com.dorvezo.abroad.ui.activity.RechargeDialogActivity;
import com.dorvezo.abroad.ui.activity.SignActivity;
import com.dorvezo.abroad.ui.activity.WebH5Activity;
import com.dorvezo.abroad.ui.adapter.MoreOptionRecyclerViewAdapter;
import com.dorvezo.abroad.view.readview.BaseReadView;
import com.dorvezo.abroad.view.readview.OverlappedWidget;
import com.dorvezo.abroad.view.readview.PageFactory;
import com.dorvezo.abroad.view.readview.PageWidget;
import com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.UIHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reader (ReadActivity, its page widget, SubscribeView, ReaderToolBar,
 * MoreOptionActivity, reading coins, ReaderFinishActivity) against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    /** Screens started here; destroyed after each test so no reader instance outlives it. */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Runs before every test; the font test calls Screens.server() again to read its url() when
     * building the download link.
     */
    @Before
    public void setUp() throws Exception {
        Screens.server();
    }

    /**
     * Only controllers not yet destroyed are taken down, because several tests destroy their own
     * reader to trigger saving; the 200 ms idle comes before closeAll.
     */
    @After
    public void tearDown() {
        // Calls pause, stop and destroy in lifecycle order.
        for (ActivityController<?> c : started) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        Screens.idle(200);
        Screens.closeAll();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist when this
     * returns. Registering the controller makes tearDown destroy it even if the test fails midway.
     */
    private <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        Screens.idle(100);
        return c.get();
    }

    /** Logs in through the app's login request and saves the answer as the login screen does. */
    private static void login(String account, String pwd) {
        // AbsHashParams.getMap() supplies the base request map, and the credentials are added to
        // it. toBlocking().first() waits for the first reply, so a failed login throws here and
        // fails the test before any screen opens.
        Map<String, String> map = AbsHashParams.getMap();
        map.put("account", account);
        map.put("pwd", pwd);
        UserInfoManager.getInstance().saveUserInfo(UserInfoApi.getInstance().login(map).toBlocking().first());
    }

    /**
     * Blocks for up to 8 s until the page widget is prepared and has a chapter. On timeout
     * assertTrue fails, so callers may use page(a) without a null check.
     */
    private ReadActivity open(String bid, String cid) {
        ReadActivity a = launch(ReadActivity.class, new Intent().putExtra("BookId", bid).putExtra("BookCid", cid));
        assertTrue(Screens.waitFor(() -> page(a) != null && page(a).isPrepared && page(a).getChapter() != null, 8000));
        return a;
    }

    /**
     * Looks the widget up again on every call rather than caching it, because changing the flip
     * style puts a new widget into flReadWidget. Returns null until the widget is added.
     */
    private static BaseReadView page(ReadActivity a) {
        ViewGroup fl = a.findViewById(R.id.flReadWidget);
        return fl.getChildCount() > 0 ? (BaseReadView) fl.getChildAt(0) : null;
    }

    /** Taps the page at the given fractions of the screen. */
    private static void tap(ReadActivity a, float fx, float fy) {
        // The fractions scale the screen size: on 1080×1920, (0.9, 0.5) becomes (972, 960). The
        // tests tap near the right edge to turn forward and tap the centre before using the
        // toolbar.
        Point p = new Point();
        ScreenUtils.getScreenSize(p);
        touch(a, p.x * fx, p.y * fy);
    }

    /** Taps the page at the subscribe button's hit box (SubscribeView counts it from the screen's bottom). */
    private static void tapSubscribe(ReadActivity a) {
        // Aims 2 px inside the box's top-left corner: x = 15 dp + 2 and y = height − 140 dp + 2.
        // At density 3 that is 45 and 420 px, so on a 1920-px-high screen the tap lands at (47,
        // 1502).
        Point p = new Point();
        ScreenUtils.getScreenSize(p);
        touch(a, UIHelper.dip2px(a, 15) + 2, p.y - UIHelper.dip2px(a, 140) + 2);
    }

    private static void touch(ReadActivity a, float x, float y) {
        // DOWN and UP share one point, and UP comes 50 ms later, so the widget sees a tap rather
        // than a drag.
        long t = SystemClock.uptimeMillis();
        page(a).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        page(a).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A book opened from the shelf at the chapter the catalog chose is laid out in pages and turned; leaving saves progress and the read record. */
    @Test
    public void opensChapterTurnsPagesAndSavesProgress() {
        // The shelf path: the book travels as a RecommendBooksBean extra, and the chosen chapter
        // 100102 is stored in SettingManager beforehand. The expected title therefore comes from
        // the second chapter, not the first.
        RecommendBook book = new RecommendBook();
        book.setId("1001");
        book.setCid("100102");
        SettingManager.getInstance().setChapter("1001", 100102);
        ActivityController<ReadActivity> c = Robolectric.buildActivity(ReadActivity.class,
                new Intent().putExtra("RecommendBooksBean", book)).setup();
        started.add(c);
        ReadActivity a = c.get();
        assertTrue(Screens.waitFor(() -> page(a) != null && page(a).isPrepared && page(a).getChapter() != null, 8000));
        assertEquals("第二章 不走的表", page(a).getChapter().getTitle());
        assertTrue(page(a).getHeadLine().contains("中午来了一位老太太"));
        // Captures the position before the turn. The idle on each side of the tap gives the widget
        // time to settle, so the later comparison sees a changed position.
        int[] before = page(a).getReadPos();
        Screens.idle(1000);
        tap(a, 0.9f, 0.5f);
        Screens.idle(1000);
        assertFalse(Arrays.equals(before, page(a).getReadPos()));
        // The read record is checked after stop but before destroy. Progress is only awaited after
        // destroy, polling until its chapter matches the page's.
        c.pause().stop();
        assertNotNull(ReadRecordDBManager.getInstance().isExist("1001"));
        c.destroy();
        assertTrue(Screens.waitFor(() -> SettingManager.getInstance().getReadProgress("1001")[0] == page(a).getReadPos()[0], 3000));
    }

    /** Reopening the book from the shelf resumes at the page where reading stopped (a large font lays the chapter out in several pages). */
    @Test
    public void reopenResumesAtSavedPage() {
        // The font is set to 150 dp before opening, so one chapter spans several pages. stopped[1]
        // > 0 with stopped[0] still 100201 proves the turn moved within the chapter.
        SettingManager.getInstance().saveFontSize(ScreenUtils.dpToPxInt(150));
        ActivityController<ReadActivity> c = Robolectric.buildActivity(ReadActivity.class,
                new Intent().putExtra("BookId", "1002").putExtra("BookCid", "100201")).setup();
        started.add(c);
        assertTrue(Screens.waitFor(() -> page(c.get()) != null && page(c.get()).isPrepared, 8000));
        Screens.idle(1000);
        tap(c.get(), 0.9f, 0.5f);
        Screens.idle(1000);
        int[] stopped = page(c.get()).getReadPos();
        assertTrue(Arrays.toString(stopped), stopped[0] == 100201 && stopped[1] > 0);
        // The first reader is fully destroyed, with a 500 ms idle, before the second opens. The
        // reopen intent carries no chapter, so the resumed position can only come from saved
        // progress.
        c.pause().stop().destroy();
        Screens.idle(500);
        RecommendBook book = new RecommendBook();
        book.setId("1002");
        ReadActivity b = launch(ReadActivity.class, new Intent().putExtra("RecommendBooksBean", book));
        assertTrue(Screens.waitFor(() -> page(b) != null && page(b).isPrepared, 8000));
        // Compares the arrays through toString so a failure prints both positions.
        assertEquals(Arrays.toString(stopped), Arrays.toString(page(b).getReadPos()));
    }

    /** A locked chapter shows the subscribe view; buying it with coins shows its text. */
    @Test
    public void lockedChapterBoughtWithCoinsShowsText() {
        // Waits for both the VIP flag and the loaded user, because the coin balance is read from
        // getUserInfo.
        login("13900000021", "reader21");
        ReadActivity a = open("1002", "100203");
        assertTrue(Screens.waitFor(() -> page(a).isChapterVip() && a.getUserInfo() != null, 5000));
        assertTrue(Screens.texts(page(a).getPagefactory().getSubscribeView()).contains("立即订阅"));
        // The balance is a string in extcredits2. After the purchase it must be exactly 12 lower,
        // and the new chapter's text must be on the page.
        int coins = Integer.parseInt(a.getUserInfo().getData().getExtcredits2());
        tapSubscribe(a);
        assertTrue(Screens.waitFor(() -> !page(a).isChapterVip() && page(a).getHeadLine().contains("走了七天"), 8000));
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(coins - 12), a.getUserInfo().getData().getExtcredits2());
    }

    /** Without login the subscribe button asks for login (request 19). */
    @Test
    public void lockedChapterWithoutLoginAsksForLogin() {
        // No login here, so the subscribe tap starts LoginActivity for request code 19. Nothing is
        // bought, and the chapter stays VIP.
        ReadActivity a = open("1003", "100303");
        assertTrue(Screens.waitFor(() -> page(a).isChapterVip(), 5000));
        tapSubscribe(a);
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(19, next.requestCode);
        assertTrue(page(a).isChapterVip());
    }

    /** Too few coins offers the recharge (year-pay) dialog and its pay page; the purchase check refuses and the chapter stays locked. */
    @Test
    public void lockedChapterWithTooFewCoinsOffersRechargeAndStaysLocked() {
        // A second account whose balance is too low, so the subscribe view offers VIP instead of
        // the coin purchase.
        login("13900000022", "reader22");
        ReadActivity a = open("1005", "100503");
        assertTrue(Screens.waitFor(() -> page(a).isChapterVip() && a.getUserInfo() != null, 5000));
        assertTrue(Screens.waitFor(() -> Screens.texts(page(a).getPagefactory().getSubscribeView()).contains("开通VIP免费读"), 3000));
        tapSubscribe(a);
        Screens.idle(600);
        // The dialog's price must include 168. Its pay button opens the payment view, whose own
        // button starts RechargeDialogActivity.
        assertTrue(((TextView) a.findViewById(R.id.tv_price)).getText().toString().contains("168"));
        a.findViewById(R.id.tv_pay).performClick();
        Screens.idle(700);
        a.findViewById(R.id.activity_payment_pay_btn).performClick();
        assertEquals(RechargeDialogActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // With the low balance, buyChapter(true) starts WebH5Activity for request code 48 instead
        // of buying.
        a.buyChapter(true);
        ShadowActivity.IntentForResult pay = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(WebH5Activity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals(48, pay.requestCode);
        // Raising the balance only in the local user object passes the local check, so the request
        // reaches the server, which refuses with a toast. The chapter stays locked.
        a.getUserInfo().getData().setExtcredits2("100");
        a.buyChapter(true);
        assertTrue(Screens.waitFor(() -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(page(a).isChapterVip());
    }

    /** Toolbar bookmark, night mode, font size, catalog and comments; leaving adds the book to the shelf here and on the server. */
    @Test
    public void toolBarSettingsAndAddToShelf() {
        login("13900000021", "reader21");
        ReadActivity a = open("1004", "100401");
        Screens.idle(1000);
        // The centre tap comes before the toolbar clicks. The font size is read just before the
        // increase button, which must add exactly 1.
        tap(a, 0.5f, 0.5f);
        int font = SettingManager.getInstance().getReadFontSize();
        a.findViewById(R.id.tvBookmark).performClick();
        assertEquals(1, SettingManager.getInstance().getBookMarks("1004").size());
        a.findViewById(R.id.ivTheme).performClick();
        assertTrue(SettingManager.getInstance().getNight());
        a.findViewById(R.id.fontOptionAdd).performClick();
        assertEquals(font + 1, SettingManager.getInstance().getReadFontSize());
        // The catalog intent must carry this book's id under BookId.
        a.findViewById(R.id.tvCatalog).performClick();
        Intent catalog = shadowOf(a).getNextStartedActivity();
        assertEquals(CatalogActivity.class.getName(), catalog.getComponent().getClassName());
        assertEquals("1004", catalog.getStringExtra("BookId"));
        a.findViewById(R.id.btnComment).performClick();
        assertEquals(BookCommentActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Dragging the chapter bar fully right opens the last chapter and saves it as the reading chapter.
        SeekBar chapters = a.findViewById(R.id.seek_bar);
        // setProgress alone does not call onStopTrackingTouch, so the shadow's listener is called
        // directly to start the jump to the last chapter, 100404.
        chapters.setProgress(chapters.getMax());
        shadowOf(chapters).getOnSeekBarChangeListener().onStopTrackingTouch(chapters);
        assertEquals(100404, SettingManager.getInstance().getChapter("1004"));
        // Back shows the add-to-shelf prompt, and tvConfirm both finishes the reader and adds the
        // book. The local shelf is checked at once; the server shelf is polled for up to 5 s.
        a.onBackPressed();
        Screens.idle(300);
        a.findViewById(R.id.tvConfirm).performClick();
        assertTrue(a.isFinishing());
        assertNotNull(BookCaseDBManager.getInstance().isExist("1004"));
        assertTrue(Screens.waitFor(() -> shelf().contains("1004"), 5000));
    }

    /**
     * Fetches the server's bookcase with a blocking call and returns only the ids. Each call makes
     * a new request, so waitFor polls fresh data.
     */
    private static List<String> shelf() {
        List<String> ids = new ArrayList<>();
        for (RecommendBook b : BookApi.getInstance().getBookCase(AbsHashParams.getMap()).toBlocking().first().getData().items) {
            ids.add(b.getId());
        }
        return ids;
    }

    /** MoreOptionActivity switches the flip style to the cover widget and the theme; the page is laid out again. */
    @Test
    public void moreOptionsChangeFlipStyleAndTheme() {
        ReadActivity a = open("1001", "100101");
        a.findViewById(R.id.tvMoreOption).performClick();
        // The intent the reader started is relaunched as a real MoreOptionActivity, so its item
        // clicks act on the shared settings the open reader uses.
        MoreOptionActivity more = launch(MoreOptionActivity.class, shadowOf(a).getNextStartedActivity());
        // Item 1 stores flipStyle 1. The reader must then hold an OverlappedWidget that is not a
        // PageWidget, prepared again and showing the first chapter's text.
        more.onItemClick(1);
        assertEquals(1, ReadSharedPreferencesUtil.getInstance().getInt("flipStyle", 0));
        assertTrue(Screens.waitFor(() -> page(a) instanceof OverlappedWidget && !(page(a) instanceof PageWidget)
                && page(a).isPrepared && page(a).getHeadLine().contains("早上七点"), 5000));
        // Item 4 sets read theme 1.
        more.onItemClick(4);
        assertEquals(1, SettingManager.getInstance().getReadTheme());
    }

    /** A font download that fails puts the row back to its download button, so it can be tapped again. */
    @Test
    public void failedFontDownloadOffersDownloadAgain() throws Exception {
        // Opened with an empty intent. The list is replaced by one font row in the undownloaded
        // state, pointing at font/kaiti.ttf on the test server.
        MoreOptionActivity more = launch(MoreOptionActivity.class, new Intent());
        RecyclerView list = more.findViewById(R.id.recycler_view);
        MoreOption font = new MoreOption(more.getString(R.string.text_more_option_font), "楷体", 0, MoreOption.MORE_OPTION_FONT,
                MoreOption.MORE_OPTION_STATE_UN_DOWNLOAD, -1, "kaiti.ttf", 2048, Screens.server().url() + "font/kaiti.ttf");
        ((MoreOptionRecyclerViewAdapter) ((SwipeAdapterWrapper) list.getAdapter()).getOriginAdapter())
                .setMoreOptionEntryList(Collections.singletonList(font));
        Screens.idle(200);
        // After the tap the download fails, and the row must return to the undownloaded state with
        // its button visible and carrying the download label.
        list.getChildAt(0).findViewById(R.id.tvFontState).performClick();
        assertTrue(Screens.waitFor(() -> font.getState() == MoreOption.MORE_OPTION_STATE_UN_DOWNLOAD
                && list.getChildAt(0).findViewById(R.id.tvFontState).getVisibility() == View.VISIBLE, 5000));
        assertEquals(more.getString(R.string.text_more_option_font_download),
                ((TextView) list.getChildAt(0).findViewById(R.id.tvFontState)).getText().toString());
    }

    /** The reading-coins counter reports each 30 s of reading and shows the new total; the float task opens sign-in. */
    @Test
    public void readingCoinsAndFloatTask() {
        login("13900000021", "reader21");
        ReadActivity a = open("1001", "100101");
        TextView coins = a.findViewById(R.id.tv_coins);
        // Waits for the coin counter to show a number before parsing it as the starting total.
        assertTrue(Screens.waitFor(() -> coins.getText().length() > 0, 5000));
        int before = Integer.parseInt(coins.getText().toString());
        assertTrue(Screens.waitFor(() -> "签到领金币".contentEquals(((TextView) a.findViewById(R.id.flow_tv_view)).getText()), 3000));
        // Two idles of 15 s and 16 s with a page turn between them span more than 30 s of reading,
        // after which the counter must show exactly 5 more.
        Screens.idle(15000);
        tap(a, 0.9f, 0.5f);
        Screens.idle(16000);
        assertTrue(Screens.waitFor(() -> String.valueOf(before + 5).contentEquals(coins.getText()), 8000));
        View flow = a.findViewById(R.id.flow_view);
        long t = SystemClock.uptimeMillis();
        // The touch at (5, 5) is in the float view's own coordinates, and the tap must start
        // SignActivity.
        flow.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        flow.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(SignActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Turning past the last page of the book opens the end page with the book and similar books; its shelf button goes to the main screen. */
    @Test
    public void lastPageOpensReaderFinish() {
        login("13900000021", "reader21");
        // Buys chapter 100304 through the API first, so the reader opens the last chapter
        // unlocked.
        Map<String, String> buy = AbsHashParams.getMap();
        buy.put("bid", "1003");
        buy.put("cids", "100304");
        assertTrue(BookApi.getInstance().buyChapter(buy).toBlocking().first().isSuccess());
        ReadActivity a = open("1003", "100304");
        assertTrue(Screens.waitFor(() -> page(a).getHeadLine().contains("过了浅滩"), 5000));
        Intent next = null;
        // Turns at most six pages, stopping at the first started activity. If none starts, next
        // stays null and getComponent throws, failing the test.
        for (int i = 0; i < 6 && next == null; i++) {
            Screens.idle(1000);
            tap(a, 0.9f, 0.5f);
            next = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(ReaderFinishActivity.class.getName(), next.getComponent().getClassName());
        // Launches the end screen from the reader's intent. It waits until the similar-books grid
        // has text, then searches the whole window for the book's name and completed status.
        ReaderFinishActivity f = launch(ReaderFinishActivity.class, next);
        assertTrue(Screens.waitFor(() -> Screens.texts(f.findViewById(R.id.gridView)).size() > 0, 3000));
        List<String> texts = Screens.texts(f.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("长安驿卒") && texts.contains("完结"));
        f.findViewById(R.id.tvBookShelf).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
    }

    /** The traditional-Chinese reading setting draws the page converted (the JChineseConvertor stand-in). */
    @Test
    public void traditionalSettingDrawsConvertedText() throws Exception {
        // The setting must be off before the reader opens.
        SettingManager.getInstance().setIsCn(false);
        ReadActivity a = open("1001", "100101");
        final StringBuilder drawn = new StringBuilder();
        // A Canvas that only records each drawText string, one per line, so the drawn page can be
        // checked as text.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text).append('\n');
            }
        };
        // pagefactory is private in BaseReadView, so reflection reaches it to call onDraw
        // directly.
        Field factory = BaseReadView.class.getDeclaredField("pagefactory");
        factory.setAccessible(true);
        ((PageFactory) factory.get(page(a))).onDraw(canvas);
        // Restores the setting before the assertion, so a failure does not leave it changed.
        SettingManager.getInstance().setIsCn(true);
        assertTrue(drawn.toString(), drawn.toString().contains("第一章 鋪子"));
    }
}
