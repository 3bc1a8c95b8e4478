/*
 * Drives the store screens under Robolectric and checks visible texts, started activities and
 * server-side balances read through WelfareHooks. Most tests build MainActivity through main(),
 * which stores the channel preference, keeps the controller for tearDown and waits until the shown
 * store page lists 查看更多; the other tests open one screen through Screens.launch. Views are located
 * by the depth-first, visibility-pruned find and tapped through clickText, and open checks which
 * activity was started next. tearDown destroys the controller before Screens.closeAll runs.
 */
package com.dorvezo.abroad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.dorvezo.abroad.server.ApiServer;
import com.dorvezo.abroad.server.WelfareHooks;
import com.dorvezo.abroad.ui.activity.AllCompletedBookActivity;
import com.dorvezo.abroad.ui.activity.BookDetailActivity;
import com.dorvezo.abroad.ui.activity.BookLabelListActivity;
import com.dorvezo.abroad.ui.activity.ClassifyListActivity;
import com.dorvezo.abroad.ui.activity.FreePageActivity;
import com.dorvezo.abroad.ui.activity.RankListActivity;
import com.dorvezo.abroad.ui.activity.RecommondBookActivity;
import com.dorvezo.abroad.ui.activity.SelectSearchActivity;
import com.dorvezo.abroad.ui.activity.ShortArticleActivity;
import com.dorvezo.abroad.ui.activity.SpecialOfferBookListActivity;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store tab and its channel, short-story and ranking pages, categories,
 * the book lists they open, search and label search, all against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * Set only by main(); it stays null in tests that launch a single screen, and tearDown uses it
     * to end the main screen.
     */
    private ActivityController<MainActivity> controller;
    /**
     * The server from Screens.server(); tests pass it to WelfareHooks to read paid balances and
     * search hit counts.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.server();
    }

    @After
    public void tearDown() {
        // Only tests that went through main() take this branch, so tests that launched a single
        // screen skip the pause, stop and destroy sequence.
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
        Screens.closeAll();
    }

    /**
     * Returns once the current store page lists 查看更多 and fails the test after 8000 ms. A null
     * preference leaves the stored value untouched, which the category-tab tests rely on because
     * they move to tab 3 and do not depend on the channel.
     */
    private MainActivity main(String preference) {
        if (preference != null) {
            SharedPreferencesUtil.getInstance().putString("preference", preference);
        }
        // The tab fragments are static singletons: each test ends its main screen (see tearDown).
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = controller.get();
        // page(main) is evaluated again on each check because it returns null until the pager has
        // an adapter and the fragment has a view.
        assertTrue(Screens.waitFor(() -> page(main) != null && Screens.texts(page(main)).contains("查看更多"), 8000));
        return main;
    }

    /** The view of the store page shown now. */
    private static View page(MainActivity main) {
        // Reads the view of the fragment that getItem returns for the current index; that view can
        // be null before layout, and callers either retry or expect it to be ready.
        ViewPager pager = main.findViewById(R.id.viewPager);
        if (pager == null || pager.getAdapter() == null) {
            return null;
        }
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /**
     * Taps the tab label equal to title in tabLayout, then gives the pager 300 ms to switch before
     * the caller reads page(main).
     */
    private static void showPage(MainActivity main, String title) {
        clickText(main.findViewById(R.id.tabLayout), title);
        Screens.idle(300);
    }

    private static View find(View root, String text) {
        // Only an exact match after trimming counts, so find(page, "分类") does not match 热门分类.
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString().trim()));
    }

    /** The first shown view under root (depth first) that matches. */
    private static View find(View root, Predicate<View> match) {
        // A hidden or gone view cuts off its whole subtree, so texts inside collapsed sections are
        // never found or clicked.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The root is tested before its children, so a matching parent is returned ahead of any
        // matching child.
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the visible text, or the nearest clickable view around it, as a tap would. */
    private static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no text " + text, v);
        // Climbs to the first clickable ancestor. If none is clickable, the loop stops at the
        // topmost View, whose parent is not a View, and that view receives the click.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Gives the click's handlers 100 ms of UI time before the caller asserts.
        Screens.idle(100);
    }

    private static Activity open(Activity from, Class<? extends Activity> expected) {
        // Screens.follow gives the activity started from from, or null. The class must be equal to
        // expected, so a subclass would fail.
        Activity next = Screens.follow(from);
        assertNotNull("nothing started, expected " + expected.getSimpleName(), next);
        assertEquals(expected, next.getClass());
        return next;
    }

    private static List<String> waitTexts(Activity a, String expected) {
        View root = a.getWindow().getDecorView();
        // The failure message lists every text in the window, and the list returned is a fresh
        // snapshot taken after the wait.
        assertTrue("no " + expected + " in " + Screens.texts(root),
                Screens.waitFor(() -> Screens.texts(root).contains(expected), 6000));
        return Screens.texts(root);
    }

    @Test
    public void storeHomeBuildsTabsFromNavListAndOpensSearch() {
        MainActivity main = main("male");
        // Index 1 is the store tab of the main screen; other tests in this class move to index 3
        // for categories.
        assertEquals(1, main.getCurrentIndex());
        List<String> tabs = Screens.texts(main.findViewById(R.id.tabLayout));
        // 会员 (type 2) is left out; 排行 is appended after the first three server entries.
        assertEquals(java.util.Arrays.asList("男生", "女生", "短篇", "排行"), tabs);
        assertTrue(Screens.texts(page(main)).contains("男生推荐"));
        main.findViewById(R.id.btn_search).performClick();
        // Search is started from main, so open checks main's next started activity.
        open(main, SelectSearchActivity.class);
    }

    @Test
    public void withoutMalePreferenceTheStoreStartsOnTheFemaleChannel() {
        MainActivity main = main("female");
        // With the female preference 精选 takes the first slot, and the pager starts on index 1, the
        // 女生 tab.
        assertEquals(java.util.Arrays.asList("精选", "女生", "短篇", "排行"), Screens.texts(main.findViewById(R.id.tabLayout)));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(Screens.texts(page(main)).contains("女生推荐"));
        assertFalse(Screens.texts(page(main)).contains("男生推荐"));
    }

    @Test
    public void channelPageModulesOpenBooksListsAndTheCategoryTab() {
        MainActivity main = main("male");
        View page = page(main);
        List<String> texts = Screens.texts(page);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("男生推荐", "限时免费", "猜你喜欢", "限时特价", "热门分类", "分类")));
        clickText(page, "山海灯录");
        Activity detail = open(main, BookDetailActivity.class);
        // The row 山海灯录 carries book id 1002, which reaches the detail screen as the BookId string
        // extra.
        assertEquals("1002", detail.getIntent().getStringExtra("BookId"));
        // The header of the category module switches the main screen to tab 3.
        View more = find(page, "分类");
        ((View) more.getParent()).findViewById(R.id.btn_more).performClick();
        assertEquals(3, main.getCurrentIndex());
    }

    @Test
    public void hotCategoryTagLoadsThatCategorysBooks() {
        MainActivity main = main("male");
        View page = page(main);
        clickText(page, "历史");
        // The 历史 tag reloads the category module in place, so the same page view is polled for
        // 长安驿卒.
        assertTrue(Screens.waitFor(() -> Screens.texts(page).contains("长安驿卒"), 5000));
    }

    @Test
    public void recommendMoreOpensTheMoreRecommendList() {
        MainActivity main = main("male");
        // btn_more is looked up inside the title's parent, so the button pressed belongs to this
        // module and not to the first module on the page.
        View title = find(page(main), "男生推荐");
        ((View) title.getParent()).findViewById(R.id.btn_more).performClick();
        Activity list = open(main, RecommondBookActivity.class);
        List<String> texts = waitTexts(list, "长安驿卒");
        assertTrue(texts.containsAll(java.util.Arrays.asList("男生推荐", "山海灯录", "小城修表匠")));
        // The list keeps the male channel: 春深锦书 shows in the female lists of these tests and must
        // be absent here.
        assertFalse(texts.contains("春深锦书"));
    }

    @Test
    public void freeModuleOpensTheFreePage() {
        MainActivity main = main("female");
        View title = find(page(main), "限时免费");
        ((View) title.getParent()).findViewById(R.id.btn_more).performClick();
        Activity free = open(main, FreePageActivity.class);
        // From the female channel, the free page receives sex "2" as a string extra.
        assertEquals("2", free.getIntent().getStringExtra("sex"));
        List<String> texts = waitTexts(free, "春深锦书");
        assertFalse(texts.contains("山海灯录"));
    }

    @Test
    public void shortPageShowsStoriesOffersAndOpensItsLists() {
        MainActivity main = main("male");
        showPage(main, "短篇");
        // The short page loads after the tab switch, so its 特价畅销 block is awaited before
        // page(main) is read again.
        assertTrue(Screens.waitFor(() -> Screens.texts(page(main)).contains("特价畅销"), 6000));
        View page = page(main);
        assertTrue(Screens.texts(page).containsAll(java.util.Arrays.asList("短篇精选", "热门书籍")));
        View hot = find(page, "热门书籍");
        ((View) hot.getParent()).findViewById(R.id.btn_more).performClick();
        Activity offers = open(main, SpecialOfferBookListActivity.class);
        waitTexts(offers, "山海灯录");
        // 完本GO is tapped on the short page's view while the offer list is still open; open then
        // checks the next screen started from main.
        clickText(page, "完本GO");
        Activity completed = open(main, AllCompletedBookActivity.class);
        waitTexts(completed, "雨季来信");
    }

    /** The shown buy button of the special-offer row with the title, or the first enabled one when title is null. */
    private static TextView buyButton(View root, String title) {
        // Matches only shown views with id book_buy. With a null title the first enabled one in
        // depth-first order is returned, so rows already bought and disabled are skipped.
        return (TextView) find(root, v -> v.getId() == R.id.book_buy
                && (title == null ? v.isEnabled() : title.equals(rowTitle(v))));
    }

    private static String rowTitle(View buy) {
        // Reaches tv_book_title through the button's grandparent, so the row layout must nest
        // book_buy two levels below the view that holds the title.
        return ((TextView) ((View) buy.getParent().getParent()).findViewById(R.id.tv_book_title)).getText().toString();
    }

    /**
     * Buys the first offer still for sale under root: the order dialog shows the balance, and the
     * row then reads 已购买 and is disabled. Returns the price the dialog showed.
     */
    private static int buyFirstOffer(Supplier<View> root, String balance) {
        // Waits up to 6000 ms for an enabled buy button, then idles 500 ms and looks the button up
        // again through root.get(), so the row chosen is the one shown after late loads.
        assertTrue(Screens.waitFor(() -> buyButton(root.get(), null) != null, 6000));
        Screens.idle(500);
        TextView buy = buyButton(root.get(), null);
        // The title is captured before the click, so the same row can still be found after it
        // turns disabled, when the null-title search would skip it.
        String title = rowTitle(buy);
        buy.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // text_money must show the balance the caller expects, for example 800 for the user that
        // shortPageOffersAreBoughtWithTheUsersPaidCoins logs in.
        assertEquals(balance, ((TextView) dialog.findViewById(R.id.text_money)).getText().toString());
        // The price is parsed as a plain integer, so a dialog text with a unit or a decimal would
        // throw NumberFormatException here.
        int price = Integer.parseInt(((TextView) dialog.findViewById(R.id.text_price)).getText().toString());
        dialog.findViewById(R.id.text_btn).performClick();
        // text_btn confirms the order; the row found by its title is then polled up to 5000 ms
        // until it reads 已购买.
        assertTrue(Screens.waitFor(() -> "已购买".equals(buyButton(root.get(), title).getText().toString()), 5000));
        assertFalse(buyButton(root.get(), title).isEnabled());
        return price;
    }

    @Test
    public void shortPageOffersAreBoughtWithTheUsersPaidCoins() {
        DetailTest.login("13800000171", "detail171");
        MainActivity main = main("male");
        showPage(main, "短篇");
        // The supplier re-reads page(main) on each check, so lookups follow whichever page view is
        // current.
        int price = buyFirstOffer(() -> page(main), "800");
        // The price came off the paid balance (书币), as the dialog counted it.
        Screens.idle(500);
        // Opens the next offer that is still for sale. If the first price was 200, its dialog must
        // now show 600 as the balance.
        buyButton(page(main), null).performClick();
        assertEquals(String.valueOf(800 - price),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_money)).getText().toString());
    }

    @Test
    public void theOfferListOpenedByMoreSellsItsBooksForPaidCoins() {
        DetailTest.login("13800000171", "detail171");
        // Read from the server before the purchase, so the check below holds whatever balance
        // earlier tests left this user.
        int before = WelfareHooks.vipMoney(server, "13800000171");
        MainActivity main = main("male");
        showPage(main, "短篇");
        assertTrue(Screens.waitFor(() -> find(page(main), "热门书籍") != null, 6000));
        ((View) find(page(main), "热门书籍").getParent()).findViewById(R.id.btn_more).performClick();
        Activity offers = open(main, SpecialOfferBookListActivity.class);
        int price = buyFirstOffer(() -> offers.getWindow().getDecorView(), String.valueOf(before));
        // The server's paid balance must drop by exactly the price the dialog showed.
        assertEquals(before - price, WelfareHooks.vipMoney(server, "13800000171"));
    }

    @Test
    public void specialOfferModuleOpensTheShortArticleScreen() {
        MainActivity main = main("male");
        View title = find(page(main), "限时特价");
        ((View) title.getParent()).findViewById(R.id.btn_more).performClick();
        Activity shortArticles = open(main, ShortArticleActivity.class);
        waitTexts(shortArticles, "特价畅销");
    }

    @Test
    public void pullToRefreshRebuildsTheChannelModulesOnce() {
        MainActivity main = main("male");
        View page = page(main);
        ((com.aspsine.swipetoloadlayout.SwipeToLoadLayout) page.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        Screens.idle(1500);
        List<String> texts = Screens.texts(page);
        assertEquals(1, java.util.Collections.frequency(texts, "男生推荐"));
        assertEquals(1, java.util.Collections.frequency(texts, "猜你喜欢"));
    }

    /** Picks 月榜, the period popup's second row, which asks for its own period (oid 3) and lists the books again. */
    private static void pickMonthRank(View root) {
        // Opens the period popup; the latest popup window on the application shadow is the one
        // this tap showed.
        root.findViewById(R.id.ranking_choice_iv).performClick();
        ListView periods = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.popup_window_list_view);
        // Position 1 is the second row, 月榜. The wait below checks only that the adapter has rows
        // again, not which titles they show.
        periods.performItemClick(null, 1, 1);
        RecyclerView list = root.findViewById(R.id.swipe_target);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() > 0, 5000));
    }

    @Test
    public void rankTabSwitchesChannelAndRankAndOpensBooks() {
        MainActivity main = main("male");
        showPage(main, "排行");
        assertTrue(Screens.waitFor(() -> Screens.texts(page(main)).contains("人气榜"), 6000));
        View page = page(main);
        clickText(page, "男生");
        // The 男生 rank tab filters to male books: 山海灯录 appears and 春深锦书 must not.
        assertTrue(Screens.waitFor(() -> Screens.texts(page).contains("山海灯录"), 5000));
        assertFalse(Screens.texts(page).contains("春深锦书"));
        pickMonthRank(page);
        clickText(page, "山海灯录");
        Activity detail = open(main, BookDetailActivity.class);
        assertEquals("1002", detail.getIntent().getStringExtra("BookId"));
    }

    @Test
    public void completedRankListsOnlyFinishedBooks() {
        Activity rank = Screens.launch(RankListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RankListActivity.class).putExtra("ChannelId", 1));
        waitTexts(rank, "山海灯录");
        // Limiting the click to ranklist_tv_recycle keeps it from hitting a text with the same
        // name elsewhere in the screen.
        clickText(rank.findViewById(R.id.ranklist_tv_recycle), "完结榜");
        View list = rank.findViewById(R.id.swipe_target);
        // Waits for 山海灯录 to disappear first, since titles would otherwise still read the previous
        // rank's rows.
        assertTrue(Screens.waitFor(() -> find(list, "山海灯录") == null, 5000));
        assertEquals(java.util.Arrays.asList("长安驿卒"), titles(list));
    }

    /** A rank's answer that lands after another rank was tapped is neither shown nor cached for that rank. */
    @Test
    public void lateRankAnswerStaysWithItsOwnRank() throws InterruptedException {
        Activity rank = Screens.launch(RankListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RankListActivity.class).putExtra("ChannelId", 1));
        waitTexts(rank, "山海灯录");
        View rows = rank.findViewById(R.id.ranklist_tv_recycle);
        View list = rank.findViewById(R.id.swipe_target);
        // The list first shown, which the test expects to see again whenever 畅销榜 is tapped.
        List<String> all = titles(list);
        // The sleeps let 完结榜's answer reach the paused main looper's queue before the next tap.
        find(rows, "完结榜").performClick();
        Thread.sleep(500);
        // Tapped with performClick and no idle, so 完结榜's answer is still queued when the rank
        // changes.
        find(rows, "畅销榜").performClick();
        Screens.idle(300);
        // Had the late 完结榜 answer been shown, the list would have settled on 长安驿卒 alone.
        assertTrue(Screens.waitFor(() -> titles(list).equals(all), 5000));
        clickText(rows, "完结榜");
        // Tapping 完结榜 again must still give its own single book, so its earlier answer was not
        // stored under 畅销榜.
        assertTrue(Screens.waitFor(() -> titles(list).equals(java.util.Arrays.asList("长安驿卒")), 5000));
        // 完结榜's one period asked for again, then the cached 畅销榜 tapped before the answer lands.
        rank.findViewById(R.id.ranking_choice_iv).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_window_list_view)).performItemClick(null, 0, 0);
        // Position 0 in the popup was 完结榜's only period; after the switch to 畅销榜 and 1000 ms of UI
        // time, the list must still show the cached rows.
        Thread.sleep(500);
        find(rows, "畅销榜").performClick();
        Screens.idle(1000);
        assertEquals(all, titles(list));
    }

    /** The shipped books' titles shown under list, in the data set's order. */
    private static List<String> titles(View list) {
        List<String> out = new java.util.ArrayList<>();
        // Titles are collected in this fixed order rather than the screen's, so two lists compare
        // equal whenever the same books are visible, and a title outside these six is never
        // reported.
        for (String t : new String[]{"山海灯录", "小城修表匠", "长安驿卒", "灯塔守夜人", "春深锦书", "雨季来信"}) {
            if (find(list, t) != null) {
                out.add(t);
            }
        }
        return out;
    }

    @Test
    public void classifyFilterForFinishedBooksLeavesOnlyThose() {
        MainActivity main = main(null);
        // Switches straight to the category tab; its fragment is read from main_view_pager, not
        // from the store's viewPager.
        main.setCurrentItem(3);
        ViewPager tabs = main.findViewById(R.id.main_view_pager);
        View tab = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(3).getView();
        // The category tab fills in after the switch, so 悬疑灵异 is awaited before the tap.
        assertTrue(Screens.waitFor(() -> find(tab, "悬疑灵异") != null, 6000));
        clickText(tab, "悬疑灵异");
        Activity list = open(main, ClassifyListActivity.class);
        waitTexts(list, "灯塔守夜人");
        list.findViewById(R.id.filter_ll).performClick();
        Screens.idle(300);
        // The filter panel opened by filter_ll is searched from the decor view, where 已完结 and
        // confirm_tv are looked up.
        View root = list.getWindow().getDecorView();
        clickText(root, "已完结");
        root.findViewById(R.id.confirm_tv).performClick();
        // With 已完结 applied, the list for 悬疑灵异 must be empty: empty_view becomes visible and the
        // adapter holds no items.
        assertTrue(Screens.waitFor(() -> list.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE, 5000));
        assertEquals(0, ((android.support.v7.widget.RecyclerView) list.findViewById(R.id.swipe_target)).getAdapter().getItemCount());
        // The latest-update tab clears the filter, so the class's books show again.
        Screens.idle(500);
        list.findViewById(R.id.last_update_tv).performClick();
        waitTexts(list, "灯塔守夜人");
    }

    @Test
    public void rankListActivityShowsTheChannelFromItsExtra() {
        Activity rank = Screens.launch(RankListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RankListActivity.class).putExtra("ChannelId", 1));
        List<String> texts = waitTexts(rank, "山海灯录");
        // ChannelId 1 gives the male rank list, so 春深锦书 must be absent.
        assertFalse(texts.contains("春深锦书"));
        pickMonthRank(rank.getWindow().getDecorView());
    }

    @Test
    public void categoryTabOpensTheFilteredList() {
        MainActivity main = main(null);
        main.setCurrentItem(3);
        ViewPager tabs = main.findViewById(R.id.main_view_pager);
        View tab = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(3).getView();
        assertTrue(Screens.waitFor(() -> find(tab, "悬疑灵异") != null, 6000));
        clickText(tab, "悬疑灵异");
        Activity list = open(main, ClassifyListActivity.class);
        List<String> texts = waitTexts(list, "灯塔守夜人");
        assertFalse(texts.contains("春深锦书"));
    }

    @Test
    public void searchShowsHotWordsKeepsHistoryAndOpensResults() {
        Activity search = Screens.launch(SelectSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectSearchActivity.class));
        waitTexts(search, "灯塔");
        ((TextView) search.findViewById(R.id.title_text_center)).setText("修表");
        // The word was typed by setting title_text_center directly; select_search_tv then runs the
        // search.
        search.findViewById(R.id.select_search_tv).performClick();
        View results = search.findViewById(R.id.swipe_target);
        assertTrue(Screens.waitFor(() -> find(results, "小城修表匠") != null, 5000));
        Screens.idle(500);
        // The hit count for book 1001, 小城修表匠, is read before the tap, so the check below expects
        // exactly one more.
        int hits = WelfareHooks.hits(server, 1001);
        clickText(results, "小城修表匠");
        // The search reports the opened result (HotWordsHit with its bid).
        assertTrue(Screens.waitFor(() -> WelfareHooks.hits(server, 1001) == hits + 1, 3000));
        Activity detail = open(search, BookDetailActivity.class);
        // The detail screen is started from the search screen and receives BookId 1001.
        assertEquals("1001", detail.getIntent().getStringExtra("BookId"));
        // The next visit lists the word under history.
        Activity again = Screens.launch(SelectSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectSearchActivity.class));
        // History is shown in labellayout2, apart from the hot words in labellayout, so finding 修表
        // there means the word was kept.
        assertNotNull(find(again.findViewById(R.id.labellayout2), "修表"));
    }

    @Test
    public void hotWordLabelSearchesThatWordAndKeepsIt() {
        Activity search = Screens.launch(SelectSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectSearchActivity.class));
        waitTexts(search, "灯塔");
        // A hot word in labellayout fills title_text_center and runs the search; the word also
        // lands in the SqliteManager records list checked below.
        clickText(search.findViewById(R.id.labellayout), "灯塔");
        View results = search.findViewById(R.id.swipe_target);
        assertTrue(Screens.waitFor(() -> find(results, "灯塔守夜人") != null, 5000));
        assertEquals("灯塔", ((TextView) search.findViewById(R.id.title_text_center)).getText().toString());
        assertTrue(new com.zaldavia.dev.libs.db.SqliteManager(search).getRecordsList().contains("灯塔"));
    }

    @Test
    public void emptySearchIsRefusedAndNoMatchShowsTheEmptyView() {
        Activity search = Screens.launch(SelectSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectSearchActivity.class));
        search.findViewById(R.id.select_search_tv).performClick();
        // Searching with empty text shows text_search_tips as a toast.
        assertEquals(search.getString(R.string.text_search_tips), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Screens.idle(100);
        ((TextView) search.findViewById(R.id.title_text_center)).setText("不存在的书");
        search.findViewById(R.id.select_search_tv).performClick();
        // An unmatched word makes empty_view3 visible, the search screen's empty state.
        assertTrue(Screens.waitFor(() -> search.findViewById(R.id.empty_view3).getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void labelSearchListsBooksWithTheLabel() {
        Activity labels = Screens.launch(BookLabelListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookLabelListActivity.class).putExtra("tag", "冒险"));
        List<String> texts = waitTexts(labels, "山海灯录");
        // The 冒险 label lists 山海灯录 but not 小城修表匠.
        assertFalse(texts.contains("小城修表匠"));
        clickText(labels.findViewById(R.id.swipe_target), "山海灯录");
        assertEquals("1002", open(labels, BookDetailActivity.class).getIntent().getStringExtra("BookId"));
    }

    @Test
    public void labelListLoadMoreAppendsOnlyTheNextPage() {
        BookLabelListActivity labels = Screens.launch(BookLabelListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookLabelListActivity.class).putExtra("tag", "都市"));
        waitTexts(labels, "小城修表匠");
        android.support.v7.widget.RecyclerView list = labels.findViewById(R.id.swipe_target);
        int first = list.getAdapter().getItemCount();
        // onLoadMore is called directly instead of scrolling. The count must stay at first
        // afterwards, so the next page for 都市 adds no rows and the first page is not appended a
        // second time.
        labels.onLoadMore();
        Screens.idle(1500);
        assertEquals(first, list.getAdapter().getItemCount());
    }
}
