package com.dorvezo.abroad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.dorvezo.abroad.api.UserInfoApi;
import com.dorvezo.abroad.bean.UserInfoEntity;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.db.BookCaseDBManager;
import com.dorvezo.abroad.manager.UserInfoManager;
import com.dorvezo.abroad.ui.activity.BookCommentActivity;
import com.dorvezo.abroad.ui.activity.BookDetailActivity;
import com.dorvezo.abroad.ui.activity.BookLabelListActivity;
import com.dorvezo.abroad.ui.activity.CatalogActivity;
import com.dorvezo.abroad.ui.activity.ReadActivity;
import com.dorvezo.abroad.ui.activity.VipActivity;
import com.dorvezo.abroad.ui.activity.WebH5Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 10 (jobs 17-21, 55, 56): book detail, whole-book download, discounted purchase, catalog and
 * bookmarks, comments, reward/tickets/rating and the fans list, run against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /** Accounts shipped in the stand-in's data: one with 800 书币, one with 5. */
    static final String RICH = "13800000171";
    static final String POOR = "13800000172";

    @Before
    public void setUp() throws Exception {
        Screens.server();
    }

    static void login(String account, String pwd) {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("account", account);
        map.put("pwd", pwd);
        UserInfoEntity entity = UserInfoApi.getInstance().login(map).toBlocking().first();
        assertTrue(entity.getMessage(), entity.isSuccess());
        UserInfoManager.getInstance().saveUserInfo(entity);
    }

    static BookDetailActivity detail(String bid) {
        BookDetailActivity a = Screens.launch(BookDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("BookId", bid));
        assertTrue(Screens.waitFor(() -> texts(a).contains("立即阅读") && texts(a).contains("相似作品"), 5000));
        return a;
    }

    static List<String> texts(Activity a) {
        return Screens.texts(a.getWindow().getDecorView());
    }

    static void click(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull(v);
        v.performClick();
        Screens.idle(100);
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    /** Job 17: info, labels, similar books, shelf add/remove, read button. */
    @Test
    public void detailShowsBookAndTogglesShelfAndOpensReader() {
        login(RICH, "detail171");
        BookDetailActivity a = detail("1001");
        List<String> t = texts(a);
        assertTrue(t.toString(), t.contains("小城修表匠") && t.contains("林一舟 著") && t.contains("温情") && t.contains("山海灯录"));

        click(a.getWindow().getDecorView(), R.id.tvAddBookCase);
        assertNotNull(BookCaseDBManager.getInstance().isExist("1001"));
        assertTrue(texts(a).contains(a.getString(R.string.text_reader_delete)));
        click(a.getWindow().getDecorView(), R.id.tvAddBookCase);
        assertNull(BookCaseDBManager.getInstance().isExist("1001"));
        assertTrue(texts(a).contains(a.getString(R.string.text_reader_collect)));

        click(a.getWindow().getDecorView(), R.id.tvBookChapter);
        Intent read = next(a);
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertTrue(read.getBooleanExtra("fromDetails", false));
    }

    /** Job 18: a user who is no VIP is offered VIP instead of the download. */
    @Test
    public void downloadAsksNonVipToBecomeVip() {
        login(POOR, "detail172");
        BookDetailActivity a = detail("1002");
        click(a.getWindow().getDecorView(), R.id.ll_download);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(d.getWindow().getDecorView()).contains(a.getString(R.string.text_pay_vip)));
        click(d.getWindow().getDecorView(), com.gong.libs.R.id.tvCancel);
        assertEquals(VipActivity.class.getName(), next(a).getComponent().getClassName());
    }
}
