package com.dorvezo.abroad;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.api.UserInfoApi;
import com.dorvezo.abroad.bean.RecommendBook;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.db.BookCaseDBManager;
import com.dorvezo.abroad.db.ReadRecordDBManager;
import com.dorvezo.abroad.manager.UserInfoManager;
import com.dorvezo.abroad.ui.activity.ManageBookShelfActivity;
import com.dorvezo.abroad.ui.activity.PayToClearAdActivity;
import com.dorvezo.abroad.ui.activity.ReadActivity;
import com.dorvezo.abroad.ui.activity.SelectSearchActivity;
import com.dorvezo.abroad.ui.activity.SignActivity;
import com.dorvezo.abroad.ui.fragment.BookCaseFragment;
import com.dorvezo.abroad.ui.fragment.BookShelfFragment;
import com.dorvezo.abroad.ui.fragment.ReadRecordFragment;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import androidx.test.platform.app.InstrumentationRegistry;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bookshelf and reading history of tab 0, synced with the stand-in server for the
 * accounts of stubs/server/data/users.json (one account per test that changes it).
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfTest {

    private MainActivity main;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        Screens.server();
        // Tab fragments are static singletons that a main screen left by another test class would keep.
        if (MainActivity.getInstance() != null) {
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(MainActivity.getInstance());
        }
        SharedPreferencesUtil.getInstance().putBoolean("guide_shown", true);
        // The SQLite helper is a static singleton that outlives a test's app: start from empty tables.
        BookCaseDBManager.getInstance().deleteAll();
        ReadRecordDBManager.getInstance().deleteAll();
    }

    /** Destroys the main screen, so its static tab fragments and EventBus subscribers go with it. */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        Screens.closeAll();
    }

    /** Logs in as NormalLoginFragment does: UserLogin, then UserInfoManager.saveUserInfo. */
    private static void login(String mob) {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("account", mob);
        map.put("pwd", "shelf12");
        UserInfoManager.getInstance().saveUserInfo(UserInfoApi.getInstance().login(map).toBlocking().first());
    }

    private static RecommendBook book(String id, String title) {
        RecommendBook b = new RecommendBook();
        b.setId(id);
        b.setBooktitle(title);
        b.setCid(id + "01");
        b.setRecentReadingTime(String.valueOf(System.currentTimeMillis()));
        b.setTouchTime(String.valueOf(System.currentTimeMillis()));
        return b;
    }

    /** Opens the main screen on tab 0, page 0 (shelf) or 1 (history), and waits until the page shows the text. */
    private View openShelf(int page, String waitText) {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        main = controller.get();
        // The store tab opens first with its popup advert; the user closes it.
        if (Screens.waitFor(() -> main.findViewById(R.id.btn_close) != null, 3000)) {
            main.findViewById(R.id.btn_close).performClick();
            Screens.idle(500);
        }
        main.setCurrentItem(0);
        Screens.idle(200);
        ((ViewPager) BookCaseFragment.newInstance().getView().findViewById(R.id.viewPager)).setCurrentItem(page, false);
        View view = child(page == 0 ? BookShelfFragment.class : ReadRecordFragment.class).getView();
        assertTrue(Screens.waitFor(() -> Screens.texts(view).contains(waitText), 5000));
        Screens.idle(600);
        return view;
    }

    private static Fragment child(Class<?> cls) {
        for (Fragment f : BookCaseFragment.newInstance().getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(cls.getSimpleName());
    }

    /** The shelf or history row that shows the title (ad rows between books are skipped). */
    private static View row(View page, String title) {
        RecyclerView rv = page instanceof RecyclerView ? (RecyclerView) page
                : page.findViewById(page.findViewById(R.id.book_case_rv) != null ? R.id.book_case_rv : R.id.swipe_target);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (Screens.texts(rv.getChildAt(i)).contains(title)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError(title);
    }

    /** Long-presses a row, picks an entry of the bottom sheet and confirms when a dialog asks to. */
    private void longPressAndPick(View page, String title, int entry) {
        row(page, title).performLongClick();
        Screens.idle(100);
        AdapterView<?> grid = main.findViewById(R.id.book_operate_gv);
        grid.performItemClick(null, entry, entry);
        Screens.idle(100);
        View confirm = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm);
        if (confirm != null && ShadowDialog.getLatestDialog().isShowing()) {
            confirm.performClick();
        }
    }

    private static void pickPopup(int position) {
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_window_list_view);
        list.performItemClick(null, position, position);
        Screens.idle(100);
    }

    /** The ids of the account's shelf (or history) as the server keeps them. */
    private static List<String> serverIds(boolean history) {
        Map<String, String> map = AbsHashParams.getMap();
        List<String> ids = new ArrayList<>();
        for (RecommendBook b : (history ? BookApi.getInstance().getBookRecord(map) : BookApi.getInstance().getBookCase(map))
                .toBlocking().first().getData().getBookCase()) {
            ids.add(b.getId());
        }
        Collections.sort(ids);
        return ids;
    }

    private static List<String> localIds(List<RecommendBook> books) {
        List<String> ids = new ArrayList<>();
        for (RecommendBook b : books) {
            ids.add(b.getId());
        }
        Collections.sort(ids);
        return ids;
    }

    /** After login the first sync uploads the local shelf and shows the merged shelf; a tap reads the book. */
    @Test
    public void loginSyncsLocalShelfWithServerAndTapOpensReader() {
        BookCaseDBManager.getInstance().saveInfo(book("1001", "小城修表匠"));
        login("13800120001");
        View page = openShelf(0, "山海灯录");
        assertTrue(Screens.texts(page).contains("小城修表匠"));
        assertEquals(Arrays.asList("1001", "1002"), serverIds(false));
        assertEquals(Arrays.asList("1001", "1002"), localIds(BookCaseDBManager.getInstance().queryAllData()));

        row(page, "山海灯录").performClick();
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1002", ((RecommendBook) read.getSerializableExtra("RecommendBooksBean")).getId());
    }

    /** The long-press menu pins a book to the top; delete and confirm removes one on the server and the device. */
    @Test
    public void longPressPinsAndDeletesBook() {
        login("13800120002");
        View page = openShelf(0, "长安驿卒");
        longPressAndPick(page, "山海灯录", 0);
        assertTrue(Screens.waitFor(() -> BookCaseDBManager.getInstance().queryAllData().get(0).isTop(), 5000));
        assertEquals("1002", BookCaseDBManager.getInstance().queryAllData().get(0).getId());
        Screens.idle(600);
        assertEquals(View.VISIBLE, row(page, "山海灯录").findViewById(R.id.top_iv).getVisibility());

        longPressAndPick(page, "长安驿卒", 1);
        assertTrue(Screens.waitFor(() -> !Screens.texts(page).contains("长安驿卒"), 5000));
        assertEquals(Arrays.asList("1002"), serverIds(false));
        assertEquals(Arrays.asList("1002"), localIds(BookCaseDBManager.getInstance().queryAllData()));
        assertEquals(main.getString(R.string.text_delete_success), ShadowToast.getTextOfLatestToast());
    }

    /** Logout wipes shelf and history; a delete after logout stays on the device and takes only that book. */
    @Test
    public void logoutWipesLocalDataAndLaterDeletesStayLocal() {
        login("13800120006");
        BookCaseDBManager.getInstance().saveInfo(book("1001", "小城修表匠"));
        ReadRecordDBManager.getInstance().saveInfo(book("1006", "灯塔守夜人"));
        View page = openShelf(0, "小城修表匠");
        UserInfoManager.getInstance().clearUserInfo();
        assertTrue(Screens.waitFor(() -> Screens.texts(page).contains("去书城"), 5000));
        assertTrue(BookCaseDBManager.getInstance().queryAllData().isEmpty());
        assertTrue(ReadRecordDBManager.getInstance().queryAllData().isEmpty());

        // Logged out, BookDetail adds to the local shelf only and posts BookShelf.
        BookCaseDBManager.getInstance().saveInfo(book("1001", "小城修表匠"));
        BookCaseDBManager.getInstance().saveInfo(book("1006", "灯塔守夜人"));
        EventBus.getDefault().post(new MessageEvent("BookShelf"));
        assertTrue(Screens.waitFor(() -> Screens.texts(page).contains("灯塔守夜人"), 5000));
        Screens.idle(600);
        longPressAndPick(page, "灯塔守夜人", 1);
        Screens.idle(300);
        assertEquals(Arrays.asList("1001"), localIds(BookCaseDBManager.getInstance().queryAllData()));
        assertFalse(Screens.texts(page).contains("灯塔守夜人"));
        assertTrue(Screens.texts(page).contains("小城修表匠"));
    }
    /** The reward video fails (ad stand-in), so nothing is granted; after the daily cap the pay screen opens. */
    @Test
    public void delAdVideoFailsThenPayScreenAfterDailyCap() {
        login("13800120005");
        View page = openShelf(0, "去除广告");
        View delAd = page.findViewById(R.id.tv_del_ad);
        for (int i = 1; i <= 5; i++) {
            delAd.performClick();
            Screens.idle(300);
            assertNull(shadowOf(main).getNextStartedActivity());
            assertEquals(i, SharedPreferencesUtil.getInstance().getInt("book_case_video_count", 0));
        }
        delAd.performClick();
        Activity pay = Screens.follow(main);
        assertEquals(PayToClearAdActivity.class, pay.getClass());
        assertTrue(Screens.waitFor(() -> Screens.texts(pay.getWindow().getDecorView()).contains("免广告月卡"), 5000));
    }

    /** History merges the local records with the account's; the local copy wins; delete goes to the server. */
    @Test
    public void readingHistoryMergesWithServerAndDeletes() {
        RecommendBook local = book("1004", "春深锦书");
        local.setCid("100403");
        ReadRecordDBManager.getInstance().saveInfo(local);
        ReadRecordDBManager.getInstance().saveInfo(book("1005", "雨季来信"));
        login("13800120003");
        View page = openShelf(1, "雨季来信");
        assertTrue(Screens.texts(page).contains("春深锦书"));
        assertEquals(Arrays.asList("1004", "1005"), serverIds(true));
        assertEquals("100403", ReadRecordDBManager.getInstance().isExist("1004").getCid());

        longPressAndPick(page, "雨季来信", 1);
        assertTrue(Screens.waitFor(() -> ReadRecordDBManager.getInstance().queryAllData().size() == 1, 5000));
        assertEquals(Arrays.asList("1004"), serverIds(true));
    }

    /** An empty history offers the store, which switches Main to tab 1; a login fills it from the account. */
    @Test
    public void emptyHistorySwitchesMainToStoreAndLoginFillsIt() {
        View page = openShelf(1, "去书城");
        page.findViewById(R.id.emptyView_tv).performClick();
        assertEquals(1, main.getCurrentIndex());

        login("13800120003");
        assertTrue(Screens.waitFor(() -> Screens.texts(page).contains("春深锦书"), 5000));
        assertFalse(Screens.texts(page).contains("去书城"));
    }

    /** Batch management (result 5 through BookCaseFragment) deletes the selected books everywhere. */
    @Test
    public void batchManageDeletesSelectedShelfBooks() {
        BookCaseDBManager.getInstance().saveInfo(book("1001", "小城修表匠"));
        login("13800120004");
        View page = openShelf(0, "雨季来信");
        assertEquals(Arrays.asList("1001", "1005"), serverIds(false));
        BookCaseFragment.newInstance().getView().findViewById(R.id.action_model_iv).performClick();
        pickPopup(1);
        Intent manage = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("0", manage.getStringExtra("bookcase"));
        ManageBookShelfActivity activity = Screens.launch(ManageBookShelfActivity.class, manage);
        activity.findViewById(R.id.right_text_tv).performClick();
        activity.findViewById(R.id.delete_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        assertTrue(Screens.waitFor(activity::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(serverIds(false).isEmpty());

        shadowOf(main).receiveResult(manage, Activity.RESULT_OK, null);
        assertTrue(Screens.waitFor(() -> Screens.texts(page).contains("去书城"), 5000));
    }

    /** History batch management (result 6) deletes the one selected record on the server and refreshes history. */
    @Test
    public void batchManageDeletesSelectedHistoryRecord() {
        login("13800120007");
        View page = openShelf(1, "灯塔守夜人");
        BookCaseFragment.newInstance().getView().findViewById(R.id.action_model_iv).performClick();
        pickPopup(0);
        Intent manage = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("1", manage.getStringExtra("bookcase"));
        ManageBookShelfActivity activity = Screens.launch(ManageBookShelfActivity.class, manage);
        row(activity.findViewById(R.id.book_shelf_cover_rv), "灯塔守夜人").performClick();
        activity.findViewById(R.id.delete_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        assertTrue(Screens.waitFor(activity::isFinishing, 5000));
        assertEquals(Arrays.asList("1003"), serverIds(true));

        shadowOf(main).receiveResult(manage, Activity.RESULT_OK, null);
        assertTrue(Screens.waitFor(() -> !Screens.texts(page).contains("灯塔守夜人"), 5000));
        assertTrue(Screens.texts(page).contains("长安驿卒"));
    }

    /** The header icons open sign-in and search, and the popup switches the shelf to covers. */
    @Test
    public void headerIconsOpenSignSearchAndCoverMode() {
        BookCaseDBManager.getInstance().saveInfo(book("1001", "小城修表匠"));
        View page = openShelf(0, "小城修表匠");
        View header = BookCaseFragment.newInstance().getView();
        header.findViewById(R.id.book_shelf_sign_iv).performClick();
        assertEquals(SignActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        header.findViewById(R.id.search_iv).performClick();
        assertEquals(SelectSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        header.findViewById(R.id.action_model_iv).performClick();
        pickPopup(0);
        assertEquals(2, SharedPreferencesUtil.getInstance().getInt("modelType", 3));
        RecyclerView rv = page.findViewById(R.id.book_case_rv);
        assertTrue(rv.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(Screens.texts(page).contains("小城修表匠"));
    }
}
