package com.dorvezo.abroad;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.dorvezo.abroad.api.UserInfoApi;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.db.ReadRecordDBManager;
import com.dorvezo.abroad.manager.SettingManager;
import com.dorvezo.abroad.manager.UserInfoManager;
import com.dorvezo.abroad.ui.activity.LoginActivity;
import com.dorvezo.abroad.ui.activity.ReadActivity;
import com.dorvezo.abroad.view.readview.BaseReadView;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 11, jobs 22-26: the reader (ReadActivity, its page widget, SubscribeView, ReaderToolBar,
 * MoreOptionActivity, reading coins, ReaderFinishActivity) against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    @Before
    public void setUp() throws Exception {
        Screens.server();
    }

    /** Logs in through the app's login request and saves the answer as the login screen does. */
    private static void login(String account, String pwd) {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("account", account);
        map.put("pwd", pwd);
        UserInfoManager.getInstance().saveUserInfo(UserInfoApi.getInstance().login(map).toBlocking().first());
    }

    private static ReadActivity open(String bid, String cid) {
        ReadActivity a = Screens.launch(ReadActivity.class, new Intent().putExtra("BookId", bid).putExtra("BookCid", cid));
        assertTrue(Screens.waitFor(() -> page(a) != null && page(a).isPrepared && page(a).getChapter() != null, 8000));
        return a;
    }

    private static BaseReadView page(ReadActivity a) {
        ViewGroup fl = a.findViewById(R.id.flReadWidget);
        return fl.getChildCount() > 0 ? (BaseReadView) fl.getChildAt(0) : null;
    }

    /** Taps the page at the subscribe button's hit box (SubscribeView counts it from the screen's bottom). */
    private static void tapSubscribe(ReadActivity a) {
        Point p = new Point();
        ScreenUtils.getScreenSize(p);
        float x = UIHelper.dip2px(a, 15) + 2;
        float y = p.y - UIHelper.dip2px(a, 140) + 2;
        long t = SystemClock.uptimeMillis();
        page(a).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        page(a).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Job 22: a chapter opened from the catalog is laid out in pages; leaving saves progress and the read record. */
    @Test
    public void opensChapterAndSavesProgress() {
        ReadActivity a = open("1001", "100102");
        assertEquals("第二章 不走的表", page(a).getChapter().getTitle());
        assertTrue(page(a).getHeadLine().contains("中午来了一位老太太"));
        a.finish();
        Screens.idle(300);
        assertTrue(Screens.waitFor(() -> SettingManager.getInstance().getReadProgress("1001")[0] == 100102, 3000));
        assertNotNull(ReadRecordDBManager.getInstance().isExist("1001"));
    }

    /** Job 23: a locked chapter shows the subscribe view; buying it with coins shows its text. */
    @Test
    public void lockedChapterBoughtWithCoinsShowsText() {
        login("13900000021", "reader21");
        ReadActivity a = open("1002", "100203");
        assertTrue(Screens.waitFor(() -> page(a).isChapterVip() && a.getUserInfo() != null, 5000));
        System.out.println("PROBE sub=" + Screens.texts(page(a).getPagefactory().getSubscribeView()));
        tapSubscribe(a);
        assertTrue(Screens.waitFor(() -> !page(a).isChapterVip() && page(a).getHeadLine().contains("走了七天"), 8000));
        System.out.println("PROBE head=" + page(a).getHeadLine() + " toast=" + ShadowToast.getTextOfLatestToast());
    }

    /** Job 23: without login the subscribe button asks for login (request 19). */
    @Test
    public void lockedChapterWithoutLoginAsksForLogin() {
        ReadActivity a = open("1003", "100303");
        assertTrue(Screens.waitFor(() -> page(a).isChapterVip(), 5000));
        tapSubscribe(a);
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(19, next.requestCode);
        assertTrue(page(a).isChapterVip());
    }
}
