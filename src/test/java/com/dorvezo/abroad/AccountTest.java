/*
 * Robolectric tests that drive the account screens with typed text and clicks, against the
 * ApiServer returned by Screens.server(), and check toasts, stored preferences and what the server
 * then holds. Helpers type into fields, tap views, read the SMS codes the server recorded, and log
 * in or register straight through UserInfoApi to prepare accounts. A screen a test starts is
 * opened with Screens.follow, and results are handed back with receiveResult, so each test plays
 * the part the framework would. Fresh phone numbers from a shared counter keep new registrations
 * apart, while 13800138000 with password 123456 serves wherever an existing account is needed.
 */
package com.dorvezo.abroad;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.api.UserInfoApi;
import com.dorvezo.abroad.bean.RecommendBook;
import com.dorvezo.abroad.bean.UserInfoEntity;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.db.BookCaseDBManager;
import com.dorvezo.abroad.manager.UserInfoManager;
import com.dorvezo.abroad.server.ApiServer;
import com.dorvezo.abroad.ui.activity.BindAccountActivity;
import com.dorvezo.abroad.ui.activity.BindPhoneActivity;
import com.dorvezo.abroad.ui.activity.ChangePassWordActivity;
import com.dorvezo.abroad.ui.activity.ForgetPassWordActivity;
import com.dorvezo.abroad.ui.activity.LoginActivity;
import com.dorvezo.abroad.ui.activity.NewNormalLoginActivity;
import com.dorvezo.abroad.ui.activity.NewRegisterActivity;
import com.dorvezo.abroad.ui.activity.NickNameActivity;
import com.dorvezo.abroad.ui.activity.PersonInfoActivity;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login hub, password and SMS login, register, forgotten password, profile, social
 * binding and the "me" tab, against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /**
     * The counter is seeded from the clock modulo 1,000,000, so each run starts from a different
     * value between 0 and 999999.
     */
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.currentTimeMillis() % 1000000));
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.server();
    }

    // ---------- helpers ----------

    private static String newPhone() {
        // The counter is taken modulo 100,000,000 and zero-padded to 8 digits, which keeps every
        // number at 11 digits; a counter of 123457 gives "13600123457".
        return String.format("136%08d", PHONES.incrementAndGet() % 100000000);
    }

    private static SharedPreferencesUtil sp() {
        return SharedPreferencesUtil.getInstance();
    }

    /**
     * Setting the text fires the field's text-change listeners, and the later isEnabled checks on
     * the login and register buttons depend on that; the id must belong to a TextView or one of
     * its subclasses.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * checkedPerformClick returns the result of performClick, which is false when no click
     * listener handled the click; the failure message names the view's resource entry.
     */
    private static void tap(Activity a, int id) {
        assertTrue("not clickable: " + a.getResources().getResourceEntryName(id),
                shadowOf((View) a.findViewById(id)).checkedPerformClick());
    }

    /**
     * Only the latest toast is compared, so a toast shown afterwards hides this one; if no toast
     * has been shown, the comparison with null is false.
     */
    private static boolean toasted(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** Logs in the way NormalLoginFragment does: UserLogin, then UserInfoManager.saveUserInfo. */
    private static UserInfoEntity login(String mob, String pwd) {
        // Builds the same request NormalLoginFragment sends: the account and password put into the
        // map from AbsHashParams.getMap().
        Map<String, String> map = AbsHashParams.getMap();
        map.put("account", mob);
        map.put("pwd", pwd);
        // toBlocking().first() waits on the calling thread until the Observable emits its first
        // item.
        UserInfoEntity entity = UserInfoApi.getInstance().login(map).toBlocking().first();
        // On failure nothing is saved, so the stored user stays unchanged; the tests below rely on
        // this when they check guide_activity after a refused login.
        if (entity.isSuccess()) {
            UserInfoManager.getInstance().saveUserInfo(entity);
        }
        // The entity is returned unchecked, so callers can assert either success or refusal.
        return entity;
    }

    /** A fresh account registered with the code the server sent, logged in. */
    private UserInfoEntity registerAndLogin(String mob, String pwd) {
        // Registration runs in three steps: request a code, register with the code the server
        // recorded, then log in.
        Map<String, String> map = AbsHashParams.getMap();
        map.put("mob", mob);
        map.put("pType", "1");
        // A code request that fails stops the test here, before the server is asked for a code
        // that may not exist.
        assertTrue(UserInfoApi.getInstance().getVerifyCode(map).toBlocking().first().isSuccess());
        // A new map is taken for the register call instead of reusing the code request's
        // parameters.
        map = AbsHashParams.getMap();
        map.put("mob", mob);
        // server.smsCode reads the code the server recorded for this number, standing in for the
        // SMS the user would receive.
        map.put("mobKey", server.smsCode(mob));
        map.put("pwd", pwd);
        assertTrue(UserInfoApi.getInstance().register(map).toBlocking().first().isSuccess());
        return login(mob, pwd);
    }

    /** Taps the get-code label and waits until the server has sent a code to the phone. */
    private String requestCode(Activity a, String mob) {
        // The phone may already hold a code from an earlier request, so the old value is kept and
        // the wait below accepts only a different one.
        String before = server.smsCode(mob);
        tap(a, R.id.get_verify_code_tv);
        // Waits up to 5000 ms until the server holds a new code for the number and the get-code
        // label is no longer clickable.
        assertTrue(Screens.waitFor(() -> server.smsCode(mob) != null && !server.smsCode(mob).equals(before)
                && !a.findViewById(R.id.get_verify_code_tv).isClickable(), 5000));
        // Returns the freshly sent code for the caller to type into the code field.
        return server.smsCode(mob);
    }

    // ---------- login hub ----------

    @Test
    public void loginHubOpensEachWayAndRefusesThirdPartySignIn() {
        // Logged out, the profile screen sends the user to the login hub (request 19).
        Activity hub = Screens.follow(Screens.launch(PersonInfoActivity.class, new Intent()));
        // With nobody logged in, following the profile screen lands on LoginActivity itself.
        assertEquals(LoginActivity.class, hub.getClass());

        // Third-party sign-in shows text_error and the hub stays open.
        tap(hub, R.id.qq_login_rl);
        Screens.idle(200);
        // The toast is checked after a 200 ms idle rather than with waitFor.
        assertTrue(toasted(hub.getString(R.string.text_error)));
        assertFalse(hub.isFinishing());
        // guide_activity, which a successful login sets to true, is still false, so nothing was
        // saved.
        assertFalse(sp().getBoolean("guide_activity"));

        // getNextStartedActivity removes the intent from the queue, so each call below sees the
        // next screen the hub started.
        tap(hub, R.id.phone_login_rl);
        Intent phone = shadowOf(hub).getNextStartedActivity();
        assertEquals(NewNormalLoginActivity.class.getName(), phone.getComponent().getClassName());
        // Phone login passes login_way 18; the account login below passes 17, and the SMS test
        // later launches with 18.
        assertEquals(18, phone.getIntExtra("login_way", 0));
        tap(hub, R.id.account_login_tv);
        assertEquals(17, shadowOf(hub).getNextStartedActivity().getIntExtra("login_way", 0));
        tap(hub, R.id.register_tv);
        // The register label opens NewRegisterActivity.
        assertEquals(NewRegisterActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------- phone / password login ----------

    @Test
    public void passwordLoginSavesTheUserAndClosesTheHub() {
        // Walks the full password login from the hub and then returns its result to the hub.
        LoginActivity hub = Screens.launch(LoginActivity.class, new Intent());
        tap(hub, R.id.account_login_tv);
        // peekNextStartedActivity leaves the intent queued so Screens.follow can still open it,
        // and the request is kept to return a result to the hub later.
        Intent request = shadowOf(hub).peekNextStartedActivity();
        Activity login = Screens.follow(hub);
        // login_way 17 gives the title text_phone_login1.
        assertEquals(hub.getString(R.string.text_phone_login1), text(login, R.id.title_tv));

        type(login, R.id.phone_et, "13800138000");
        type(login, R.id.password_et, "123456");
        tap(login, R.id.login_tv);
        // Success shows as the login screen finishing within 5000 ms, with RESULT_OK as checked
        // next.
        assertTrue(Screens.waitFor(login::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The saved user comes from the server's data for this account: nickname, phone and token.
        assertTrue(sp().getBoolean("guide_activity"));
        assertEquals("林间读者", sp().getString("nickName"));
        assertEquals("13800138000", sp().getString("phone"));
        assertTrue(sp().getString("token").endsWith(",1"));
        // The account has a phone, so no bind-phone prompt follows.
        assertNull(shadowOf(login).getNextStartedActivity());

        // Returning RESULT_OK to the hub is what makes it finish as well.
        shadowOf(hub).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(hub.isFinishing());
    }

    /**
     * Checks the login button's enabled state for short input, then the server's refusal of a
     * wrong password.
     */
    @Test
    public void passwordLoginRefusesIncompleteFieldsAndAWrongPassword() {
        // Launched directly with login_way 17, with no hub in front of it.
        Activity login = Screens.launch(NewNormalLoginActivity.class, new Intent().putExtra("login_way", 17));
        View button = login.findViewById(R.id.login_tv);
        // With both fields empty the button is disabled.
        assertFalse(button.isEnabled());
        type(login, R.id.phone_et, "13800138000");
        // A 4-character password still leaves the button disabled.
        type(login, R.id.password_et, "1234");
        assertFalse(button.isEnabled());

        // Seven characters enable the button, but this account's password is 123456, so the server
        // rejects it.
        type(login, R.id.password_et, "1234567");
        tap(login, R.id.login_tv);
        assertTrue(Screens.waitFor(() -> toasted("密码错误"), 5000));
        // After a refused login the screen stays open and no user is saved.
        assertFalse(login.isFinishing());
        assertFalse(sp().getBoolean("guide_activity"));
    }

    /**
     * Requests a code on the SMS screen, types in the code the server sent, and logs in with it.
     */
    @Test
    public void smsCodeLoginUsesTheCodeTheServerSent() {
        // login_way 18 opens the SMS-code form with verify_phone_et and verify_code_et.
        Activity login = Screens.launch(NewNormalLoginActivity.class, new Intent().putExtra("login_way", 18));
        // Ten digits, one fewer than a full number, so the code request is refused.
        type(login, R.id.verify_phone_et, "1390013900");
        tap(login, R.id.get_verify_code_tv);
        // The refusal toast is asserted at once, with no wait, so it appears before any request
        // could finish.
        assertTrue(toasted(login.getString(R.string.text_input_true_phone)));

        type(login, R.id.verify_phone_et, "13900139000");
        // requestCode taps the same get-code label again, this time with a full 11-digit number.
        type(login, R.id.verify_code_et, requestCode(login, "13900139000"));
        tap(login, R.id.login_tv);
        assertTrue(Screens.waitFor(login::isFinishing, 5000));
        // The nickname stored is the one the server holds for 13900139000.
        assertEquals("晚风", sp().getString("nickName"));
    }

    // ---------- register ----------

    @Test
    public void registerWithTheServersCodeLogsTheNewUserIn() {
        LoginActivity hub = Screens.launch(LoginActivity.class, new Intent());
        tap(hub, R.id.register_tv);
        Activity register = Screens.follow(hub);
        // A new number each time, so the server does not report it as already registered.
        String mob = newPhone();
        type(register, R.id.phone_et, mob);
        type(register, R.id.verify_code_et, requestCode(register, mob));
        type(register, R.id.password_et, "abc123");
        tap(register, R.id.register_tv);
        assertTrue(Screens.waitFor(register::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals(mob, sp().getString("account"));
        // The server gives a new account a nickname starting with 书友.
        assertTrue(sp().getString("nickName").startsWith("书友"));
        // Logging in through the API confirms the server stored this password.
        assertTrue(login(mob, "abc123").isSuccess());
    }

    /**
     * Checks three refusals in turn: a number already registered, a short password on the button,
     * and a wrong code at the server.
     */
    @Test
    public void registerRefusesATakenPhoneAWrongCodeAndAShortPassword() {
        Activity register = Screens.launch(NewRegisterActivity.class, new Intent());
        // 13800138000 already exists, so the code request itself is refused.
        type(register, R.id.phone_et, "13800138000");
        tap(register, R.id.get_verify_code_tv);
        assertTrue(Screens.waitFor(() -> toasted("该手机号已注册"), 5000));

        String mob = newPhone();
        type(register, R.id.phone_et, mob);
        String code = requestCode(register, mob);
        // Types a code different from the real one: "1111" when the server sent "0000", and "0000"
        // otherwise.
        type(register, R.id.verify_code_et, code.equals("0000") ? "1111" : "0000");
        // Five characters keep the register button disabled; six enable it.
        type(register, R.id.password_et, "abc12");
        assertFalse(register.findViewById(R.id.register_tv).isEnabled());
        type(register, R.id.password_et, "abc123");
        tap(register, R.id.register_tv);
        // The server rejects the wrong code, and the screen stays open with no user saved.
        assertTrue(Screens.waitFor(() -> toasted("验证码错误"), 5000));
        assertFalse(register.isFinishing());
        assertFalse(sp().getBoolean("guide_activity"));
    }

    // ---------- forgotten password ----------

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        // Registers an account through the API with password first1, then resets that password
        // through the screens.
        String mob = newPhone();
        registerAndLogin(mob, "first1");
        // The forgotten-password link sits on the account form, so the login screen is launched
        // with login_way 17.
        Activity login = Screens.launch(NewNormalLoginActivity.class, new Intent().putExtra("login_way", 17));
        tap(login, R.id.forget_password_tv);
        Activity forget = Screens.follow(login);
        assertEquals(ForgetPassWordActivity.class, forget.getClass());

        // This number has no account, so the code request is refused.
        type(forget, R.id.phone_et, "13712345678");
        tap(forget, R.id.get_verify_code_tv);
        assertTrue(Screens.waitFor(() -> toasted("该手机号还没有注册"), 5000));

        type(forget, R.id.phone_et, mob);
        type(forget, R.id.verify_code_et, requestCode(forget, mob));
        type(forget, R.id.password_et, "second2");
        tap(forget, R.id.confirm_tv);
        // Success is shown by the screen finishing and the text_find_password_success toast.
        assertTrue(Screens.waitFor(forget::isFinishing, 5000));
        assertTrue(toasted(forget.getString(R.string.text_find_password_success)));
        // After the reset the old password no longer works and the new one does.
        assertFalse(login(mob, "first1").isSuccess());
        assertTrue(login(mob, "second2").isSuccess());
    }

    // ---------- profile ----------

    @Test
    public void profileShowsTheUserAndRenamesThroughTheNicknameScreen() {
        // Shows a fresh account's details on the profile screen, then renames it through the
        // nickname screen.
        String mob = newPhone();
        // The uid of the registered account is what the profile should show.
        String uid = registerAndLogin(mob, "abc123").getData().getUid();
        PersonInfoActivity info = Screens.launch(PersonInfoActivity.class, new Intent());
        // The profile fills in asynchronously, so the uid is waited for before the other fields
        // are read.
        assertTrue(Screens.waitFor(() -> uid.equals(text(info, R.id.use_id_tv)), 5000));
        assertEquals(mob, text(info, R.id.phone_num_tv));
        assertEquals("设置昵称", text(info, R.id.nickname_activity_tv));

        tap(info, R.id.nickname_rl);
        Intent request = shadowOf(info).peekNextStartedActivity();
        Activity nick = Screens.follow(info);
        assertEquals(NickNameActivity.class, nick.getClass());
        type(nick, R.id.nickname_et, "山中客");
        tap(nick, R.id.save_tv);
        assertTrue(Screens.waitFor(nick::isFinishing, 5000));
        // The nickname screen's result code is forwarded to the profile, as the framework would.
        shadowOf(info).receiveResult(request, shadowOf(nick).getResultCode(), null);
        // The new nickname appears and its view is visible.
        assertTrue(Screens.waitFor(() -> "山中客".equals(text(info, R.id.nickname_tv)), 5000));
        assertEquals(View.VISIBLE, info.findViewById(R.id.nickname_tv).getVisibility());
    }

    /**
     * Picks an image from the album, returns a crop result, and checks that the server stored the
     * uploaded avatar.
     */
    @Test
    public void avatarFromTheAlbumIsCroppedAndUploaded() throws Exception {
        registerAndLogin(newPhone(), "abc123");
        // Storage permission is granted before launch, so the album path runs with it in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonInfoActivity info = Screens.launch(PersonInfoActivity.class, new Intent());
        // A uid on screen shows the profile has loaded before the avatar row is tapped.
        assertTrue(Screens.waitFor(() -> !text(info, R.id.use_id_tv).isEmpty(), 5000));
        tap(info, R.id.avatar_rl);
        // The album option is in the avatar chooser, which the tap on avatar_rl opened.
        tap(info, R.id.from_album_select_tv);
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A 40x40 JPEG written to the cache directory plays the part of the image the user picked.
        File picked = new File(info.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picked image's file URI is returned as the pick result's data.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Screens.idle(100);
        // The profile answers the picked image by starting the crop action.
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop screen writes its result to the file it was given.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Files.copy without REPLACE_EXISTING throws if the output file already exists, so the
        // crop output path must not exist yet.
        Files.copy(picked.toPath(), new File(output.getPath()).toPath());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The avatar preference is updated to a URL under the server's upload/ path once the
        // upload is done.
        assertTrue(Screens.waitFor(() -> sp().getString("avatar").startsWith(server.url() + "upload/"), 5000));
        assertEquals(View.GONE, info.findViewById(R.id.update_avatar_give_ll).getVisibility());
        // Downloads the stored avatar and compares its length with the picked file, so the upload
        // kept the file's size.
        assertEquals(Files.size(picked.toPath()), new java.net.URL(sp().getString("avatar")).openStream().readAllBytes().length);
    }

    /**
     * Checks that mismatched new passwords are refused and a matching pair changes the password.
     */
    @Test
    public void changePasswordNeedsMatchingNewPasswords() {
        String mob = newPhone();
        registerAndLogin(mob, "abc123");
        PersonInfoActivity info = Screens.launch(PersonInfoActivity.class, new Intent());
        // Waits until the profile shows the phone number before opening the password screen.
        assertTrue(Screens.waitFor(() -> mob.equals(text(info, R.id.phone_num_tv)), 5000));
        tap(info, R.id.change_password_rl);
        Activity change = Screens.follow(info);
        assertEquals(ChangePassWordActivity.class, change.getClass());
        // A phone account is not asked for the old password.
        assertEquals(View.GONE, change.findViewById(R.id.old_password_ll).getVisibility());

        // The pair differs by one character, which brings up the mismatch toast.
        type(change, R.id.new_password_et, "new123");
        type(change, R.id.check_password_et, "new124");
        tap(change, R.id.confirm_tv);
        assertTrue(Screens.waitFor(() -> toasted("两次输入的新密码不一致或少于 6 位"), 5000));
        type(change, R.id.check_password_et, "new123");
        tap(change, R.id.confirm_tv);
        assertTrue(Screens.waitFor(change::isFinishing, 5000));
        // Logging in with new123 confirms the server stored the new password.
        assertTrue(login(mob, "new123").isSuccess());
    }

    /**
     * Binds a phone number to an account created by social sign-in, then logs in with that number.
     */
    @Test
    public void aSocialAccountBindsAPhoneFromTheProfileAndThenLogsInWithIt() {
        // Social sign-in gives the only accounts without a phone (the SDK stand-in authorises none).
        Map<String, String> map = AbsHashParams.getMap();
        // An open_id built from a fresh number gives a new social account each time.
        map.put("open_id", "qq-" + newPhone());
        map.put("oType", "1");
        // The social login response is saved as the current user directly, without going through
        // the screens.
        UserInfoManager.getInstance().saveUserInfo(UserInfoApi.getInstance().thirdLogin(map).toBlocking().first());
        PersonInfoActivity info = Screens.launch(PersonInfoActivity.class, new Intent());
        // Idles 500 ms for the profile to load before the phone row is tapped.
        Screens.idle(500);
        tap(info, R.id.phone_num_rl);
        Activity bind = Screens.follow(info);
        assertEquals(BindPhoneActivity.class, bind.getClass());
        // The set-password section is visible, so a password is typed along with the number.
        assertEquals(View.VISIBLE, bind.findViewById(R.id.set_password_ll).getVisibility());
        type(bind, R.id.password_et, "abc123");

        String mob = newPhone();
        type(bind, R.id.phone_et, mob);
        type(bind, R.id.verify_code_et, requestCode(bind, mob));
        // The code was sent to mob, but the number is switched to 13800138000, which already
        // belongs to an account, so the bind is refused.
        type(bind, R.id.phone_et, "13800138000");
        tap(bind, R.id.confirm_tv);
        assertTrue(Screens.waitFor(() -> toasted("该手机号已绑定其他账号"), 5000));

        // Switching back to mob, whose code is still in the field, lets the bind go through.
        type(bind, R.id.phone_et, mob);
        tap(bind, R.id.confirm_tv);
        assertTrue(Screens.waitFor(bind::isFinishing, 5000));
        // The result intent carries the bound number under "phone".
        assertEquals(mob, shadowOf(bind).getResultIntent().getStringExtra("phone"));
        assertEquals(mob, sp().getString("phone"));
        // The bound number and the password set on this screen now log in.
        assertTrue(login(mob, "abc123").isSuccess());
    }

    // ---------- bind social accounts ----------

    @Test
    public void bindAccountShowsUnboundPlatformsAndRefusesThirdPartySignIn() {
        // Logs in with the phone account through the API, without checking the result.
        login("13800138000", "123456");
        Activity bind = Screens.launch(BindAccountActivity.class, new Intent());
        // Waits until the unbound layout shows, then checks that the bound label is hidden.
        assertTrue(Screens.waitFor(() -> bind.findViewById(R.id.qq_unbind_ll).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, bind.findViewById(R.id.qq_bind_tv).getVisibility());
        tap(bind, R.id.qq_rl);
        Screens.idle(200);
        // Third-party authorisation fails here, so tapping the row shows text_bind_fail.
        assertTrue(toasted(bind.getString(R.string.text_bind_fail)));
    }

    // ---------- the "me" tab ----------

    @Test
    public void meTabShowsTheServersUserInfo() {
        // Its tabs are cached fragments: a main screen left by an earlier test must be gone first.
        if (MainActivity.getInstance() != null) {
            // callActivityOnDestroy runs the leftover MainActivity's onDestroy before a new one is
            // built.
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(MainActivity.getInstance());
        }
        login("13800138000", "123456");
        sp().putBoolean("guide_shown", true);
        // setup() takes the activity through create, start, resume and making it visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Tab index 4 is the "me" tab whose views are checked below.
        main.setCurrentItem(4);
        assertTrue(Screens.waitFor(() -> "林间读者".equals(text(main, R.id.user_name_tv)), 5000));
        // The balance is the server's value for 13800138000.
        assertEquals("120", text(main, R.id.caomei_coin_balance_tv));
        // Nobody is VIP on this server: the VIP row offers to open it.
        assertEquals("开通会员", text(main, R.id.btnToVip));
        assertEquals(View.GONE, main.findViewById(R.id.vip_date_tv).getVisibility());
        // The main screen is taken through pause, stop and destroy, so no instance is left behind
        // for the next test.
        controller.pause().stop().destroy();
    }

    /** A new user: no account at start, the avatar leads to login, and the shelf follows the new account. */
    @Test
    public void aNewUserRegistersFromTheMeTabAvatarAndTheirShelfFollows() {
        // Same cleanup as the previous test, then the stored user and the local shelf are cleared.
        if (MainActivity.getInstance() != null) {
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(MainActivity.getInstance());
        }
        UserInfoManager.getInstance().clearUserInfo();
        sp().putBoolean("guide_shown", true);
        // The local shelf is emptied and then holds only book 1003, so the server shelf can later
        // be checked for that id.
        BookCaseDBManager.getInstance().deleteAll();
        RecommendBook local = new RecommendBook();
        local.setId("1003");
        local.setBooktitle("长安驿卒");
        BookCaseDBManager.getInstance().saveInfo(local);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.setCurrentItem(4);
        // After 1.5 s on the "me" tab no token is stored, confirming nobody is logged in.
        Screens.idle(1500);
        assertEquals("", sp().getString("token", ""));

        // performClick calls the avatar's listener directly, without tap's assertion.
        main.findViewById(R.id.avatar_iv).performClick();
        // Logged out, the profile screen goes straight on to the login hub, as in the first test.
        PersonInfoActivity info = (PersonInfoActivity) Screens.follow(main);
        Intent toLogin = shadowOf(info).peekNextStartedActivity();
        LoginActivity hub = (LoginActivity) Screens.follow(info);
        tap(hub, R.id.register_tv);
        Intent toRegister = shadowOf(hub).peekNextStartedActivity();
        Activity register = Screens.follow(hub);
        String mob = newPhone();
        type(register, R.id.phone_et, mob);
        type(register, R.id.verify_code_et, requestCode(register, mob));
        type(register, R.id.password_et, "abc123");
        tap(register, R.id.register_tv);
        assertTrue(Screens.waitFor(register::isFinishing, 5000));
        // Results are passed back one step at a time, register to hub and hub to profile, as the
        // framework would.
        shadowOf(hub).receiveResult(toRegister, shadowOf(register).getResultCode(), null);
        assertTrue(hub.isFinishing());
        shadowOf(info).receiveResult(toLogin, shadowOf(hub).getResultCode(), null);
        // After the login result the profile stays open.
        assertFalse(info.isFinishing());
        // Pausing and resuming the main screen is the point at which it is expected to show the
        // new user.
        controller.pause().resume();

        // The nickname comes from the preferences the register flow saved.
        String nick = sp().getString("nickName");
        assertTrue(Screens.waitFor(() -> nick.equals(text(main, R.id.user_name_tv)), 5000));
        // A new account's balance is 0.
        assertEquals("0", text(main, R.id.caomei_coin_balance_tv));
        // The shelf tab, opened after the login, uploads the book kept on this device.
        main.setCurrentItem(0);
        // The same parameter map is sent on each poll of the server shelf.
        Map<String, String> map = AbsHashParams.getMap();
        assertTrue(Screens.waitFor(() -> BookApi.getInstance().getBookCase(map).toBlocking().first().getData().getBookCase()
                .stream().anyMatch(b -> "1003".equals(b.getId())), 5000));
        controller.pause().stop().destroy();
    }
}
