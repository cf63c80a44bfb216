/*
 * Robolectric tests for the Me tab of MainActivity. They cover its entries that start other
 * screens, how it reacts to a user posted on RxBus and to sign-out, the cache size label and
 * clearing the cache, the night mode switch, and a stored user and text size being read back by
 * the application's onCreate. They also cover the FontSizeConfig and CacheUtils helpers. Every
 * test starts logged out through the @Before hook. Tests that change process-wide static state
 * (night mode, textSizeLevel, the sizegear preference) put it back in finally blocks, so later
 * tests see the defaults.
 */
package com.tortano.university;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortano.university.application.MyApplication;
import com.tortano.university.bean.UserBean;
import com.tortano.university.fragment.SelfFragment;
import com.tortano.university.ui.*;
import com.tortano.university.utils.CacheUtils;
import com.tortano.university.utils.FontSizeConfig;
import com.tortano.university.utils.PreferenceUtils;
import com.tortano.university.utils.RxBus;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;

public class MeTest extends AppTestBase {

    @Before
    public void loggedOut() {
        // Clears any user left by an earlier test, so the first checks of each test can expect the
        // no-login layout.
        AccountTest.logOut();
    }

    /** The Me tab's root view inside the main screen. */
    static View me(MainActivity main) {
        // Only the activity's top-level fragments are searched. When no SelfFragment is among them
        // the test fails with an AssertionError instead of getting a null view.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelfFragment) return ((SelfFragment) f).rootView;
        }
        throw new AssertionError("no Me tab");
    }

    static List<String> texts(MainActivity main) {
        // Reads the tab's visible texts through the base class helper, so a test can check that a
        // user name is shown.
        return visibleTexts(me(main));
    }


    private static UserBean user(String uid, String name, String sex) {
        // Builds a user that is not saved. The sex codes used by the tests are "2" and "1", which
        // the assertions tie to the female and male icons.
        UserBean u = new UserBean();
        u.setUid(uid);
        u.setName(name);
        u.setSex(sex);
        return u;
    }

    @Test
    public void meTabEntriesPostedUserAndSignOut() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = me(main);
        assertEquals(View.VISIBLE, me.findViewById(R.id.no_login_layout).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.sign_out).getVisibility());
        // The two arrays run in parallel: click ids[i] must start the activity named
        // "com.tortano.university.ui." + screens[i] + "Activity". While logged out, both the
        // avatar and the collection entry lead to Login.
        int[] ids = {R.id.heard_image, R.id.collection, R.id.login, R.id.register, R.id.message, R.id.version, R.id.size_layout};
        String[] screens = {"Login", "Login", "Login", "Register", "Message", "Version", "TextSize"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals("com.tortano.university.ui." + screens[i] + "Activity", AccountTest.click(me, ids[i]));
        }
        UserBean u = user("u-me", "小红", "2");
        // Posting a UserBean on RxBus is how the tab learns of a login. The layout may change only
        // after the bus delivers, hence the waitFor on the logged-in layout.
        RxBus.getInstance().post(u);
        waitFor(() -> me.findViewById(R.id.login_layout).getVisibility() == View.VISIBLE);
        assertTrue(texts(main).contains("小红"));
        // Sex "2" must give the female icon. The check compares the resource id the drawable was
        // created from.
        assertEquals(R.mipmap.female, shadowOf(((ImageView) me.findViewById(R.id.sex)).getDrawable()).getCreatedFromResId());
        // Besides updating the view, the post sets MyApplication.currentUser to the same object
        // and stores the user as the only LitePal row.
        assertEquals(u, MyApplication.currentUser);
        assertEquals("u-me", DataSupport.findAll(UserBean.class).get(0).getUid());
        // Once logged in, the same avatar and collection entries lead to Information and
        // Collection instead of Login.
        assertEquals("com.tortano.university.ui.InformationActivity", AccountTest.click(me, R.id.heard_image));
        assertEquals("com.tortano.university.ui.CollectionActivity", AccountTest.click(me, R.id.collection));
        // Sign-out is checked right after the click, with no wait: the layout, currentUser and the
        // stored rows must already be cleared.
        AccountTest.click(me, R.id.sign_out);
        assertEquals(View.VISIBLE, me.findViewById(R.id.no_login_layout).getVisibility());
        assertNull(MyApplication.currentUser);
        assertEquals(0, DataSupport.findAll(UserBean.class).size());
    }

    @Test
    public void cacheSizeIsShownAndClearingEmptiesIt() throws Exception {
        File file = new File(app().getCacheDir(), "cached.bin");
        // The 2048 zero bytes are written before the activity is built, so the size the tab
        // computes at setup includes them: 2048 / 1024 = 2 gives "2.00KB".
        Files.write(file.toPath(), new byte[2048]);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView total = me(main).findViewById(R.id.cache_total);
        assertEquals("2.00KB", total.getText().toString());
        AccountTest.click(me(main), R.id.cache);
        // Clearing may finish later, so the test waits. "0K" is what formatSize gives for anything
        // under 1024 bytes, and the file itself must be gone.
        waitFor(() -> "0K".equals(total.getText().toString()));
        assertFalse(file.exists());
    }

    @Test
    public void nightModeRecreatesTheScreenDark() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The default night mode is static and process-wide. The finally block puts back
        // follow-system so later tests do not start dark.
        try {
            AccountTest.click(me(main), R.id.skin_layout);
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
            // Switching the mode destroys the current activity. A freshly built MainActivity is
            // then inspected for the dark background and text colours.
            assertTrue(main.isDestroyed());
            View night = me(Robolectric.buildActivity(MainActivity.class).setup().get());
            assertEquals(0xFF121212, ((ColorDrawable) night.getBackground()).getColor());
            assertEquals(0xFFE6E6E6, ((TextView) PaperVideoTest.text(night, "我的消息")).getCurrentTextColor());
        } finally {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    @Test
    public void savedUserAndTextSizeReadBackAfterRestart() {
        // A saved user row and sizegear = 2 in preferences are what the application's startup must
        // load.
        user("u-saved", "存档", "1").save();
        PreferenceUtils.putInt(app(), "sizegear", 2);
        try {
            // Runs the application's onCreate again on the live app to repeat its startup loading.
            app().onCreate();
            assertEquals("u-saved", MyApplication.currentUser.getUid());
            assertEquals(2, FontSizeConfig.textSizeLevel);
        } finally {
            // Both the static level and the stored preference go back to 0, so other tests measure
            // text at the default size.
            FontSizeConfig.textSizeLevel = 0;
            PreferenceUtils.putInt(app(), "sizegear", 0);
        }
        // With currentUser cleared, the new screen must still show the saved user's name and the
        // male icon for sex "1".
        MyApplication.currentUser = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(texts(main).contains("存档"));
        assertEquals(R.mipmap.male, shadowOf(((ImageView) me(main).findViewById(R.id.sex)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void textSizeLevelsScaleTheDefaultSize() {
        TextView view = new TextView(app());
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, app().getResources().getDisplayMetrics());
        // Expected factor per level: 0 gives 1x, 1 gives 0.8x, 2 gives 1.2x. At level 2, a 10 sp
        // request must come out as 12 sp in pixels, within 0.01.
        float[] scale = {1f, 0.8f, 1.2f};
        try {
            for (int level = 0; level < 3; level++) {
                FontSizeConfig.textSizeLevel = level;
                FontSizeConfig.setTextSize(view, 10);
                assertEquals(scale[level] * sp, view.getTextSize(), 0.01f);
            }
        } finally {
            FontSizeConfig.textSizeLevel = 0;
        }
    }

    @Test
    public void formatSizeStepsBy1024WithTwoDecimals() {
        // Below 1024 bytes the result is "0K" with no decimals. Above that, each factor of 1024
        // moves up one unit and the value keeps two decimals: 1536 / 1024 = 1.5 gives "1.50KB",
        // and 2.5 × 1024³ gives "2.50GB".
        assertEquals("0K", CacheUtils.formatSize(1023));
        assertEquals("1.50KB", CacheUtils.formatSize(1536));
        assertEquals("1.00MB", CacheUtils.formatSize(1024 * 1024));
        assertEquals("2.50GB", CacheUtils.formatSize(2.5 * 1024 * 1024 * 1024));
        assertEquals("3.00TB", CacheUtils.formatSize(3.0 * 1024 * 1024 * 1024 * 1024));
    }
}
