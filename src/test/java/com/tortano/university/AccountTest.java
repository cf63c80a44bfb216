/*
 * Robolectric tests of the account screens against the BackendStub server: registration by emailed
 * code, email login, QQ and WeChat sign-in, password reset, profile editing with avatar upload,
 * and the expired-session path. Each test starts logged out, with the current user, stored
 * UserBean rows and cookies cleared. Static helpers drive screens the way a user would: type fills
 * an EditText, click taps a view, idles the main looper and reports the screen it started, and
 * lastToast reads the newest toast. register and login chain these helpers into whole flows that
 * the tests reuse.
 */
package com.tortano.university;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;

import com.tortano.university.application.MyApplication;
import com.tortano.university.bean.UserBean;
import com.tortano.university.ui.*;
import com.tortano.university.utils.CookieStore;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

    @Before
    public void loggedOut() {
        // Runs before every test so one test's login state, saved rows and cookies cannot leak
        // into the next.
        logOut();
    }

    static void logOut() {
        MyApplication.currentUser = null;
        DataSupport.deleteAll(UserBean.class);
        new CookieStore(app()).clearCookies();
    }

    static String newEmail() {
        // nanoTime gives each call a distinct address, so registrations made against the same
        // long-lived server never collide.
        return "t4-" + System.nanoTime() + "@test.cn";
    }

    /** Clicks the view and idles (lets the click debounce reset); returns the screen then started, or null. */
    static String click(Activity a, int id) {
        return click(a.getWindow().getDecorView(), id);
    }

    static String click(View root, int id) {
        // performClick runs the listener at once; idling then runs whatever it posted to the main
        // looper before the started activity is read.
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so a later click call does not
        // report the same start again.
        Intent next = shadowOf(app()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String lastToast() {
        // The app's toasts carry a custom view, so the text is read from its R.id.toast_tv child
        // rather than from a plain toast message.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    /** Registers through the register screen (name "T4用户"), a wrong code refused first if asked; returns the intent to login. */
    static Intent register(String email, String password, boolean wrongCodeFirst) {
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(r, R.id.emali, email);
        type(r, R.id.name, "T4用户");
        type(r, R.id.pass, password);
        click(r, R.id.obtain_code);
        // Requesting the code completes asynchronously, so the test waits until the server has
        // issued one for this email before typing it.
        waitFor(() -> server.lastCode(email) != null);
        if (wrongCodeFirst) {
            // Prefixing x always yields a code different from the issued one.
            type(r, R.id.code, "x" + server.lastCode(email));
            click(r, R.id.btn_register);
            waitFor(() -> "验证码错误".equals(lastToast()));
            // A refused code must leave the register screen open.
            assertFalse(r.isFinishing());
        }
        type(r, R.id.code, server.lastCode(email));
        click(r, R.id.btn_register);
        // Finishing marks success; the intent it started is the login screen, with the email in
        // the username extra.
        waitFor(r::isFinishing);
        return nextStarted(r);
    }

    /** Logs in through the login screen opened by the given intent. */
    static void login(Intent toLogin, String password) {
        // The intent from register prefills the email, so only the password has to be typed.
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        type(l, R.id.pass, password);
        click(l, R.id.btn_login);
        waitFor(l::isFinishing);
    }

    @Test
    public void registerRefusesAWrongCodeThenOpensLogin() {
        String email = newEmail();
        Intent toLogin = register(email, "pw", true);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals(email, toLogin.getStringExtra("username"));
    }

    @Test
    public void loginByEmailRefusesAWrongPasswordThenSetsTheUser() {
        String email = newEmail();
        Intent toLogin = register(email, "secret", false);
        // MainActivity is built before logging in so the test can check that its Me tab picks up
        // the user afterwards.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        assertEquals(email, ((EditText) l.findViewById(R.id.emali)).getText().toString());
        // With the email prefilled but no password typed, the login button must be disabled.
        assertFalse(l.findViewById(R.id.btn_login).isEnabled());
        type(l, R.id.pass, "wrong");
        click(l, R.id.btn_login);
        waitFor(() -> "密码错误".equals(lastToast()));
        type(l, R.id.pass, "secret");
        click(l, R.id.btn_login);
        waitFor(l::isFinishing);
        assertEquals(email, MyApplication.currentUser.getEmail());
        waitFor(() -> MeTest.texts(main).contains("T4用户"));
        ImageView head = MeTest.me(main).findViewById(R.id.heard_image);
        waitFor(() -> head.getDrawable() != null);
        // Exactly one row: the wrong password stored nothing and the successful login stored one
        // UserBean.
        assertEquals(1, DataSupport.findAll(UserBean.class).size());
    }

    @Test
    public void qqSignInSavesTheUserAndWechatWithoutOneFails() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String openId = "qq-" + System.nanoTime();
        // Sets the account the QQ sign-in will return; the finally resets it to nulls so no later
        // test signs in with it.
        Platform.setSignInUser(QQ.NAME, openId, "QQ用户", server.baseUrl() + "img/q.png", "m", "token");
        try {
            click(l, R.id.qq_logo);
            waitFor(() -> DataSupport.findAll(UserBean.class).size() == 1);
        } finally {
            Platform.setSignInUser(QQ.NAME, null, null, null, null, null);
        }
        assertTrue(l.isFinishing());
        UserBean saved = DataSupport.findAll(UserBean.class).get(0);
        assertEquals("QQ用户", saved.getName());
        // QQ sign-in stores sex as the string "1"; the profile test expects "2" after choosing
        // female.
        assertEquals("1", saved.getSex());
        assertEquals(saved.getUid(), MyApplication.currentUser.getUid());
        assertTrue(MeTest.texts(main).contains("QQ用户"));
        LoginActivity w = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No WeChat account was set, so authorization fails with a toast and the screen stays
        // open.
        click(w, R.id.wx_logo);
        assertEquals("授权失败", lastToast());
        assertFalse(w.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetByCode() {
        String email = newEmail();
        Intent toLogin = register(email, "old", false);
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        assertEquals(ResetPassActivity.class.getName(), click(l, R.id.forget));
        ResetPassActivity r = Robolectric.buildActivity(ResetPassActivity.class).setup().get();
        // The registration code is kept so the wait below can tell when the reset request has
        // issued a newer one.
        String first = server.lastCode(email);
        type(r, R.id.emali, email);
        click(r, R.id.obtain_code);
        waitFor(() -> !first.equals(server.lastCode(email)));
        type(r, R.id.code, server.lastCode(email));
        type(r, R.id.pass, "new");
        click(r, R.id.reset_login);
        waitFor(r::isFinishing);
        // Logging in with the new password shows that the reset reached the server.
        login(toLogin, "new");
        assertEquals(email, MyApplication.currentUser.getEmail());
    }

    @Test
    public void profileUploadsAvatarAndSavesNameAndSex() throws Exception {
        login(register(newEmail(), "pw", false), "pw");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class).setup().get();
        assertEquals("T4用户", ((EditText) info.findViewById(R.id.name)).getText().toString());
        type(info, R.id.name, "新名字");
        info.findViewById(R.id.female).performClick();
        File file = new File(app().getCacheDir(), "pick.png");
        // Three bytes are enough as picked-file content, since the check looks only at the avatar
        // URL the server returns, not at the image.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        info.findViewById(R.id.heard_image).performClick();
        // Answers the picker started by tapping the avatar with the file's URI, as if the user had
        // chosen it.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(file)));
        waitFor(() -> "新名字".equals(MyApplication.currentUser.getName()));
        assertTrue(MyApplication.currentUser.getAvatar().startsWith(server.baseUrl() + "uploads/"));
        assertEquals("2", MyApplication.currentUser.getSex());
        List<UserBean> rows = DataSupport.findAll(UserBean.class);
        // The newest UserBean row must carry the new name.
        assertEquals("新名字", rows.get(rows.size() - 1).getName());
        waitFor(() -> MeTest.texts(main).contains("新名字"));
    }

    @Test
    public void expiredSessionOpensLoginAndLogsTheMeTabOut() {
        UserBean user = new UserBean();
        user.setUid("expired");
        user.setName("过期");
        user.setSex("1");
        // The user is made and saved only locally, without going through the server; opening the
        // collection screen must then send the app to login.
        user.save();
        MyApplication.currentUser = user;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(MeTest.texts(main).contains("过期"));
        View me = MeTest.me(main);
        assertEquals(CollectionActivity.class.getName(), click(me, R.id.collection));
        Robolectric.buildActivity(CollectionActivity.class).setup();
        Intent[] next = new Intent[1];
        // Assigning inside the condition keeps the intent, because getNextStartedActivity consumes
        // it and cannot be called again to read it.
        waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        waitFor(() -> me.findViewById(R.id.no_login_layout).getVisibility() == View.VISIBLE);
        // Handling the expired session also clears the current user.
        assertEquals(null, MyApplication.currentUser);
    }
}
