/*
 * Robolectric tests for the book detail screen and the screens it opens, run against the ApiServer
 * from Screens.server(). Most tests log in through UserInfoApi, open a detail with detail(), click
 * views by id or by their visible text, and wait for screen text, toasts or server state. Helpers
 * find fragments in the activity or in a dialog's child pages, so dialogs such as purchase and
 * reward can be driven page by page. Some setup goes straight through BookApi, for example
 * comments, replies and props, before the screens are opened.
 */
package com.dorvezo.abroad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.api.UserInfoApi;
import com.dorvezo.abroad.bean.BookComment;
import com.dorvezo.abroad.bean.RecommendBook;
import com.dorvezo.abroad.bean.ReplayComment;
import com.dorvezo.abroad.bean.UserInfoEntity;
import com.dorvezo.abroad.bean.support.BookMark;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.db.BookCaseDBManager;
import com.dorvezo.abroad.manager.SettingManager;
import com.dorvezo.abroad.manager.UserInfoManager;
import com.dorvezo.abroad.server.WelfareHooks;
import com.dorvezo.abroad.ui.activity.BookCommentActivity;
import com.dorvezo.abroad.ui.activity.BookDetailActivity;
import com.dorvezo.abroad.ui.activity.BookLabelListActivity;
import com.dorvezo.abroad.ui.activity.CatalogActivity;
import com.dorvezo.abroad.ui.activity.CommentActivity;
import com.dorvezo.abroad.ui.activity.LoginActivity;
import com.dorvezo.abroad.ui.activity.ReadActivity;
import com.dorvezo.abroad.ui.activity.VipActivity;
import com.dorvezo.abroad.ui.activity.WebH5Activity;
import com.dorvezo.abroad.ui.activity.FansListActivity;
import com.dorvezo.abroad.ui.fragment.BookMarkFragment;
import com.dorvezo.abroad.ui.fragment.MonthTicketFragment;
import com.dorvezo.abroad.ui.fragment.RecommendTicketFragment;
import com.dorvezo.abroad.ui.fragment.RewardAuthorFragment;
import com.dorvezo.abroad.ui.fragment.StarRatingFragment;
import com.dorvezo.abroad.ui.fragment.UserConsumeDialogFragment;
import com.dorvezo.abroad.ui.fragment.SubscribeBookDialogFragment;
import com.dorvezo.abroad.view.recyclerview.adapter.RecyclerArrayAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Book detail, whole-book download, discounted purchase, catalog and
 * bookmarks, comments, reward/tickets/rating and the fans list, run against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /** Accounts shipped in the stand-in's data: one with 800 书币, one with 5. */
    static final String RICH = "13800000171";
    /**
     * RICH logs in with detail171 and POOR with detail172 throughout.
     */
    static final String POOR = "13800000172";

    /**
     * Screens.server() is called for its effect; the returned server is not kept.
     */
    @Before
    public void setUp() throws Exception {
        Screens.server();
    }

    /**
     * Unlike a plain API login, failure stops the test, using the server's message as the
     * assertion text.
     */
    static void login(String account, String pwd) {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("account", account);
        map.put("pwd", pwd);
        UserInfoEntity entity = UserInfoApi.getInstance().login(map).toBlocking().first();
        assertTrue(entity.getMessage(), entity.isSuccess());
        UserInfoManager.getInstance().saveUserInfo(entity);
    }

    /**
     * Fetches the current user's shelf from the server on every call and looks for bid by id; bid
     * must not be null.
     */
    static boolean onServerShelf(String bid) {
        for (RecommendBook b : BookApi.getInstance().getBookCase(AbsHashParams.getMap()).toBlocking().first().getData().getBookCase()) {
            if (bid.equals(b.getId())) {
                return true;
            }
        }
        return false;
    }

    static BookDetailActivity detail(String bid) {
        // The book id goes in the "BookId" extra.
        BookDetailActivity a = Screens.launch(BookDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("BookId", bid));
        // tvRewardAuthor shows once the server's detail is on screen.
        assertTrue(Screens.waitFor(() -> texts(a).contains("相似作品")
                && a.findViewById(R.id.tvRewardAuthor).getVisibility() == View.VISIBLE, 5000));
        // Returns only after the detail has loaded, so callers can click at once.
        return a;
    }

    /**
     * Collects the text of every text view under the decor view.
     */
    static List<String> texts(Activity a) {
        return Screens.texts(a.getWindow().getDecorView());
    }

    /**
     * performClick calls the listener without checking enabled or clickable state; the 100 ms idle
     * lets work posted by the click run.
     */
    static void click(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull(v);
        v.performClick();
        Screens.idle(100);
    }

    /**
     * Removes the intent from the queue, so each call returns the next started activity or null.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Returns the first fragment of the class among the activity's top-level support fragments, or
     * null; child fragments are not searched.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                // The unchecked cast is backed by the isInstance test just above.
                return (T) f;
            }
        }
        return null;
    }

    /** Clicks the nearest clickable view around the visible text. */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        Screens.idle(100);
    }

    /**
     * Depth-first search in child order that skips any subtree not VISIBLE, whether GONE or
     * INVISIBLE.
     */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The view's text is trimmed before the comparison, but the search text is not, so it must
        // carry no surrounding spaces.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * The fragment's dialog must be showing; getDialog() is null otherwise.
     */
    static View dialogView(DialogFragment f) {
        return f.getDialog().getWindow().getDecorView();
    }

    /**
     * The dialog's pages are child fragments, so its child fragment manager is searched; a missing
     * page fails with the class's simple name.
     */
    static View page(DialogFragment f, Class<? extends Fragment> cls) {
        for (Fragment c : f.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(c)) {
                return c.getView();
            }
        }
        throw new AssertionError(cls.getSimpleName());
    }

    /**
     * Only the latest toast counts, and this is false when no toast has been shown.
     */
    static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** Info, labels, similar books, shelf add/remove, read button. */
    @Test
    public void detailShowsBookAndTogglesShelfAndOpensReader() {
        // Checks the book's details, toggles the shelf, and follows a label, a similar book and
        // the read button.
        login(RICH, "detail171");
        BookDetailActivity a = detail("1001");
        List<String> t = texts(a);
        // The full text list is the failure message, so a miss shows what was on screen.
        assertTrue(t.toString(), t.contains("小城修表匠") && t.contains("林一舟 著") && t.contains("温情") && t.contains("山海灯录"));

        // One click stores the book locally, switches the label to text_reader_delete, and the
        // server shelf follows within 3 s.
        click(a.getWindow().getDecorView(), R.id.tvAddBookCase);
        assertNotNull(BookCaseDBManager.getInstance().isExist("1001"));
        assertTrue(texts(a).contains(a.getString(R.string.text_reader_delete)));
        assertTrue(Screens.waitFor(() -> onServerShelf("1001"), 3000));
        // A second click reverses all three.
        click(a.getWindow().getDecorView(), R.id.tvAddBookCase);
        assertNull(BookCaseDBManager.getInstance().isExist("1001"));
        assertTrue(texts(a).contains(a.getString(R.string.text_reader_collect)));
        assertTrue(Screens.waitFor(() -> !onServerShelf("1001"), 3000));

        // The tag text opens BookLabelListActivity with that tag in the "tag" extra.
        tap(a.getWindow().getDecorView(), "温情");
        Intent label = next(a);
        assertEquals(BookLabelListActivity.class.getName(), label.getComponent().getClassName());
        assertEquals("温情", label.getStringExtra("tag"));
        tap(a.getWindow().getDecorView(), "山海灯录");
        // The similar book's title opens the detail of 1002.
        assertEquals("1002", next(a).getStringExtra("BookId"));

        click(a.getWindow().getDecorView(), R.id.tvBookChapter);
        Intent read = next(a);
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // The reader is told it was opened from the detail.
        assertTrue(read.getBooleanExtra("fromDetails", false));
    }

    /** A user who is no VIP is offered VIP instead of the download. */
    @Test
    public void downloadAsksNonVipToBecomeVip() {
        // Logs in as POOR and opens book 1002.
        login(POOR, "detail172");
        BookDetailActivity a = detail("1002");
        click(a.getWindow().getDecorView(), R.id.ll_download);
        // The latest dialog is the one the download click opened.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(d.getWindow().getDecorView()).contains(a.getString(R.string.text_pay_vip)));
        // In this dialog tvCancel is the button that opens VipActivity.
        click(d.getWindow().getDecorView(), com.gong.libs.R.id.tvCancel);
        assertEquals(VipActivity.class.getName(), next(a).getComponent().getClassName());
    }

    /** The discounted whole book is bought with the user's 书币 and the offer goes away. */
    @Test
    public void discountedBookIsBoughtWithCoins() {
        // Buys the discounted book 1006 as RICH.
        login(RICH, "detail171");
        BookDetailActivity a = detail("1006");
        click(a.getWindow().getDecorView(), R.id.buy_tips_layout);
        // The purchase dialog is a DialogFragment found among the activity's fragments.
        SubscribeBookDialogFragment f = shown(a, SubscribeBookDialogFragment.class);
        // The button offers the purchase once the user's balance has loaded (the title reads the same).
        TextView buy = dialogView(f).findViewById(R.id.tvSubscribe);
        assertTrue(Screens.waitFor(() -> a.getString(R.string.text_book_subscribe).equals(buy.getText().toString()), 5000));
        // The dialog shows a price of 19.
        assertTrue(Screens.texts(dialogView(f)).contains("19"));
        click(dialogView(f), R.id.tvSubscribe);
        // If the offer does not go away, the latest toast is the failure message.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()),
                Screens.waitFor(() -> a.findViewById(R.id.buy_tips_layout).getVisibility() == View.GONE, 5000));
        // showedToast checks every toast shown, not only the latest, so later toasts cannot hide
        // this one.
        assertTrue(Screens.waitFor(() -> ShadowToast.showedToast("购买成功"), 3000));
    }

    /** Without login the dialog sends the user to log in; with too few 书币 it offers a top-up. */
    @Test
    public void discountedBookNeedsLoginAndEnoughCoins() {
        // Nobody is logged in at first, so the dialog offers text_subscribe_login.
        BookDetailActivity a = detail("1001");
        click(a.getWindow().getDecorView(), R.id.buy_tips_layout);
        SubscribeBookDialogFragment guest = shown(a, SubscribeBookDialogFragment.class);
        assertTrue(Screens.texts(dialogView(guest)).contains(a.getString(R.string.text_subscribe_login)));
        click(dialogView(guest), R.id.tvSubscribe);
        // As a guest, the subscribe button opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
        // Dismissed so the next click opens a new dialog after the login below.
        guest.dismiss();

        login(POOR, "detail172");
        click(a.getWindow().getDecorView(), R.id.buy_tips_layout);
        SubscribeBookDialogFragment f = shown(a, SubscribeBookDialogFragment.class);
        // POOR's balance is too low, so the dialog offers a top-up instead.
        assertTrue(Screens.waitFor(() -> Screens.texts(dialogView(f)).contains(a.getString(R.string.text_book_no_money_recharge)), 3000));
        click(dialogView(f), R.id.tvSubscribe);
        Intent pay = next(a);
        assertEquals(WebH5Activity.class.getName(), pay.getComponent().getClassName());
        // The top-up opens WebH5Activity with action "pay".
        assertEquals("pay", pay.getAction());
        // Nothing was bought, so the offer stays on the detail.
        assertEquals(View.VISIBLE, a.findViewById(R.id.buy_tips_layout).getVisibility());
    }

    /** The catalog lists the chapters; a chapter and a bookmark open the reader there. */
    @Test
    public void catalogAndBookmarkOpenTheReaderAtTheirChapter() {
        // Opens a chapter from the catalog of book 1003, then a bookmark, and checks where the
        // reader will start.
        BookDetailActivity a = detail("1003");
        click(a.getWindow().getDecorView(), R.id.tvBookCatalog);
        Activity c = Screens.follow(a);
        assertTrue(c instanceof CatalogActivity);
        // Waits for the chapter list to load before tapping a chapter by its title.
        assertTrue(Screens.waitFor(() -> texts(c).contains("第三章 对岸的火"), 3000));
        tap(c.getWindow().getDecorView(), "第二章 夜路");
        Intent read = next(c);
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // The chapter reaches the reader as the cid of the RecommendBook extra.
        assertEquals("100302", ((RecommendBook) read.getSerializableExtra("RecommendBooksBean")).getCid());
        // Choosing the chapter also stores it as the book's current chapter.
        assertEquals(100302, SettingManager.getInstance().getChapter("1003"));

        // Called with the book id before addBookMark, whose mark is given no book id of its own.
        SettingManager.getInstance().getBookMarks("1003");
        BookMark mark = new BookMark();
        mark.setChapter(100304);
        mark.setStartPos(30);
        mark.setTitle("第四章 午时");
        mark.setDesc("过了浅滩");
        SettingManager.getInstance().addBookMark(mark);
        // A second catalog is launched from a copy of the first catalog's intent.
        Activity c2 = Screens.launch(CatalogActivity.class, new Intent(c.getIntent()));
        // tvBookmark switches the catalog to its bookmark list.
        click(c2.getWindow().getDecorView(), R.id.tvBookmark);
        tap(shown((FragmentActivity) c2, BookMarkFragment.class).getView(), "第四章 午时");
        assertEquals(ReadActivity.class.getName(), next(c2).getComponent().getClassName());
        // The bookmark sets the book's read progress to its chapter, 100304.
        assertEquals(100304, SettingManager.getInstance().getReadProgress("1003")[0]);
    }

    /** A comment written on the comment page shows in the list; a reply shows under it. */
    @Test
    public void commentAndReplyAreWrittenAndListed() {
        // Posts a comment as RICH on book 1005, then a reply to it.
        login(RICH, "detail171");
        BookDetailActivity a = detail("1005");
        click(a.getWindow().getDecorView(), R.id.tvMoreComment);
        Activity c = Screens.follow(a);
        assertTrue(c instanceof BookCommentActivity);
        ((EditText) c.findViewById(R.id.editText)).setText("街角的书店真让人想去坐坐");
        click(c.getWindow().getDecorView(), R.id.tvSend);
        assertTrue(Screens.waitFor(() -> texts(c).contains("街角的书店真让人想去坐坐"), 3000));

        // findViewById returns the first ivReplay in the hierarchy.
        click(c.getWindow().getDecorView(), R.id.ivReplay);
        Activity r = Screens.follow(c);
        ((EditText) r.findViewById(R.id.editText)).setText("同感");
        click(r.getWindow().getDecorView(), R.id.tvSend);
        // Matches on the joined text so a reply shown inside a longer line still counts.
        assertTrue(Screens.waitFor(() -> texts(r).toString().contains("同感"), 3000));
    }

    /** When loading more replies fails, loading more again brings the page that failed. */
    @Test
    public void replyPageThatFailedToLoadIsLoadedNext() throws Exception {
        // Sets up a comment with 25 replies through the API, so the reply list spans two pages.
        login(RICH, "detail171");
        Map<String, String> topic = AbsHashParams.getMap();
        topic.put("bid", "1003");
        topic.put("content", "这条评论下有二十五条回复");
        assertTrue(BookApi.getInstance().addTopic(topic).toBlocking().first().isSuccess());
        // The first topic returned is taken as the new comment; the next line checks its text.
        BookComment comment = BookApi.getInstance().getTopic(topic).toBlocking().first().getData().get(0);
        assertEquals("这条评论下有二十五条回复", comment.getContents());
        for (int i = 1; i <= 25; i++) {
            Map<String, String> reply = AbsHashParams.getMap();
            reply.put("bid", "1003");
            reply.put("tid", comment.getId());
            reply.put("content", "回复" + i);
            assertTrue(BookApi.getInstance().addReplyComment(reply).toBlocking().first().isSuccess());
        }
        CommentActivity c = Screens.launch(CommentActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("BookId", "1003").putExtra(CommentActivity.BOOK_COMMENT_BEAN, comment));
        RecyclerArrayAdapter<?> replies = (RecyclerArrayAdapter<?>) ((RecyclerView) c.findViewById(R.id.swipe_target)).getAdapter();
        // The first page holds 20 of the 25 replies.
        assertTrue(Screens.waitFor(() -> replies.getCount() == 20, 3000));

        // The next page is asked of a port where nothing listens, so that request fails.
        String url = System.getProperty("api.base.url");
        // Port 0 binds a free port, and try-with-resources closes it before use, so nothing is
        // listening there.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("api.base.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        // setInstance is called after each change to api.base.url; the finally block restores the
        // url and calls it again.
        BookApi.setInstance();
        try {
            c.onLoadMore();
        } finally {
            System.setProperty("api.base.url", url);
            BookApi.setInstance();
        }
        // After the failed load the list still holds 20.
        Screens.idle(1000);
        assertEquals(20, replies.getCount());

        // Loading more again fetches replies 21 to 25.
        c.onLoadMore();
        assertTrue(Screens.waitFor(() -> replies.getCount() == 25, 3000));
        // Index 20, the 21st item, is 回复21, so the page that failed was not skipped.
        assertEquals("回复21", ((ReplayComment) replies.getItem(20)).getContents());
    }

    /** An empty comment is refused by the input bar before anything is sent. */
    @Test
    public void emptyCommentIsRefused() {
        // Logs in as RICH and opens the comment screen for book 1004.
        login(RICH, "detail171");
        Activity c = Screens.launch(BookCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookCommentActivity.class).putExtra("BookId", "1004"));
        ((EditText) c.findViewById(R.id.editText)).setText("   ");
        click(c.getWindow().getDecorView(), R.id.tvSend);
        // The toast is checked right after the click, without a wait.
        assertEquals(c.getString(R.string.text_comment_empty), ShadowToast.getTextOfLatestToast());
    }

    /** Reward, recommend tickets and a rating go out from the dialog and show on the detail. */
    @Test
    public void rewardTicketsAndRatingShowOnTheDetail() {
        // Sends a reward, recommend tickets and a rating as RICH on book 1002.
        login(RICH, "detail171");
        BookDetailActivity a = detail("1002");
        View root = a.getWindow().getDecorView();
        click(root, R.id.tvReward);
        // The dialog may show after the click's idle, so it is waited for.
        assertTrue(Screens.waitFor(() -> shown(a, UserConsumeDialogFragment.class) != null, 3000));
        UserConsumeDialogFragment f = shown(a, UserConsumeDialogFragment.class);
        // Each action has its own page fragment inside the dialog.
        View reward = page(f, RewardAuthorFragment.class);
        assertTrue(Screens.waitFor(() -> Screens.texts(reward).contains(a.getString(R.string.text_reward_author)), 3000));
        click(reward, R.id.btnRewardAuthor);
        assertTrue(Screens.waitFor(() -> toast(a.getString(R.string.text_reward_success)), 3000));
        // The account's nickname appears on the detail after the reward.
        assertTrue(Screens.waitFor(() -> texts(a).contains("爱书的阿远"), 3000));

        View recomm = page(f, RecommendTicketFragment.class);
        // itemLayout1 is selected before sending the tickets.
        click(recomm, R.id.itemLayout1);
        click(recomm, R.id.btnTicket);
        assertTrue(Screens.waitFor(() -> toast(a.getString(R.string.text_recomm_success)), 3000));
        click(page(f, StarRatingFragment.class), R.id.btnRating);
        assertTrue(Screens.waitFor(() -> toast(a.getString(R.string.text_rating_success)), 3000));
        // The detail then shows one reward, one ticket and one rating.
        assertTrue(Screens.waitFor(() -> texts(a).containsAll(java.util.Arrays.asList("1次", "1张", "1人评分")), 3000));
    }

    /** More monthly tickets than are left are refused; a second rating of a book is refused. */
    @Test
    public void ticketsBeyondWhatIsLeftAndASecondRatingAreRefused() {
        // Checks that too many monthly tickets and a second rating of book 1003 are refused.
        login(RICH, "detail171");
        BookDetailActivity a = detail("1003");
        click(a.getWindow().getDecorView(), R.id.tvTicket);
        UserConsumeDialogFragment f = shown(a, UserConsumeDialogFragment.class);
        View month = page(f, MonthTicketFragment.class);
        assertTrue(Screens.waitFor(() -> Screens.texts(month).contains(a.getString(R.string.text_month_ticket)), 3000));
        // itemLayout4 asks for more monthly tickets than the account has.
        click(month, R.id.itemLayout4);
        click(month, R.id.btnTicket);
        // The refusal toast is asserted without a wait.
        assertTrue(toast(a.getString(R.string.text_month_ticket_not_enough)));

        View star = page(f, StarRatingFragment.class);
        click(star, R.id.btnRating);
        assertTrue(Screens.waitFor(() -> toast(a.getString(R.string.text_rating_success)), 3000));
        // The 500 ms idle lets the first rating settle before the second.
        Screens.idle(500);
        click(star, R.id.btnRating);
        // The second rating asks for confirmation first, and the server then refuses it.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), com.gong.libs.R.id.tvConfirm);
        assertTrue(Screens.waitFor(() -> toast("这本书已经评过分了"), 3000));
    }

    /** The fans list opened from the detail shows the reward in both tabs. */
    @Test
    public void fansListShowsRewards() {
        // POOR gives prop type 1 to book 1004 through the API before the detail is opened.
        login(POOR, "detail172");
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", "1004");
        map.put("num", "1");
        map.put("iType", "1");
        assertTrue(BookApi.getInstance().saveProp(map).toBlocking().first().isSuccess());
        BookDetailActivity a = detail("1004");
        click(a.getWindow().getDecorView(), R.id.rewardMoneyLayout);
        Activity fans = Screens.follow(a);
        assertTrue(fans instanceof FansListActivity);
        // POOR's nickname must appear at least twice, once in each tab, along with 10.
        assertTrue(Screens.waitFor(() -> {
            List<String> t = texts(fans);
            return t.indexOf("囊中羞涩") >= 0 && t.indexOf("囊中羞涩") != t.lastIndexOf("囊中羞涩") && t.contains("10");
        }, 3000));
    }

    /** The reader's reward panel sends the chosen prop for the book being read. */
    @Test
    public void readerRewardPanelRewardsTheAuthor() throws Exception {
        // Rewards the author from the reader as RICH on book 1005.
        login(RICH, "detail171");
        // The balance is read from the server before launch and expected in the reward panel.
        String balance = String.valueOf(WelfareHooks.vipMoney(Screens.server(), RICH));
        Activity r = Screens.launch(ReadActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class)
                .putExtra("BookId", "1005").putExtra("BookCid", "100501"));
        // Two seconds let the reader load before the reward panel is opened.
        Screens.idle(2000);
        View root = r.getWindow().getDecorView();
        click(root, R.id.ivReward);
        assertTrue(Screens.waitFor(() -> texts(r).contains(balance), 3000));
        click(root, R.id.tvRewardAuthor);
        assertTrue(Screens.waitFor(() -> toast(r.getString(R.string.text_reward_success)), 3000));
        Screens.idle(1000);
        click(root, R.id.ivReward);
        // Reopening the panel shows 1 and 50 after the reward.
        assertTrue(Screens.waitFor(() -> texts(r).containsAll(java.util.Arrays.asList("1", "50")), 3000));
    }
}
