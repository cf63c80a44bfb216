/*
 * Follows the app's start-up path under Robolectric: WelcomeActivity with storage permissions
 * granted, a version check against the test server, an update dialog when the server reports a
 * newer version, then GuideActivity on first run or MainActivity otherwise. Each activity is built
 * with Robolectric from the intent the previous one started, so the chain is followed by hand. The
 * "isGuide" preference and the server's reported version are set before WelcomeActivity is set up,
 * since start-up reads both.
 */
package com.tortano.university;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.tortano.university.ui.GuideActivity;
import com.tortano.university.ui.MainActivity;
import com.tortano.university.ui.NewsDetailsActivity;
import com.tortano.university.ui.WelcomeActivity;
import com.tortano.university.utils.AppUtils;
import com.tortano.university.utils.PreferenceUtils;
import com.tortano.university.view.NoticeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTestBase {

    @Test
    public void welcomeGrantsStorageChecksVersionAndOpensMain() throws Exception {
        // Granted beforehand so start-up does not stop at a permission prompt.
        shadowOf(app()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        // True means the guide was already seen, so start-up goes on to MainActivity.
        PreferenceUtils.putBoolean(app(), "isGuide", true);
        String pushed = server.baseUrl() + "messages/1.html";
        // The pushed URL is passed as an extra to check that it is carried through WelcomeActivity
        // and MainActivity to the details screen.
        final ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(app(), WelcomeActivity.class).putExtra("url", pushed)).setup();
        final Intent[] next = new Intent[1];
        // Polled, because WelcomeActivity starts the next activity only after its version check
        // against the server ends.
        waitFor(() -> (next[0] = nextStarted(welcome.get())) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(pushed, next[0].getStringExtra("url"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // MainActivity starts NewsDetailsActivity at once with the forwarded URL and the
        // isIslodurl flag set.
        Intent details = nextStarted(main);
        assertEquals(NewsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(pushed, details.getStringExtra("url"));
        assertTrue(details.getBooleanExtra("isIslodurl", false));
        // Waits until more than five texts show, so that MainActivity has loaded its content.
        waitFor(() -> visibleTexts(main.getWindow().getDecorView()).size() > 5);
        assertTrue(welcome.get().isFinishing());
    }

    /**
     * Starts WelcomeActivity with the given guide flag and server version and returns the intent
     * it finally starts. When the server version is above the installed one, the helper first
     * checks the update dialog, taps its confirm button and checks the ACTION_VIEW intent for the
     * download URL.
     */
    private static Intent welcome(boolean guided, int serverVersion) {
        shadowOf(app()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        PreferenceUtils.putBoolean(app(), "isGuide", guided);
        server.setVersion(serverVersion, server.baseUrl() + "download/new.apk");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // With installed version code N, a server version of N+1 brings up the dialog, while N
        // goes straight on.
        if (serverVersion > AppUtils.getAppVersionCode(app())) {
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("发现新的版本，是否更新？"));
            dialog.findViewById(R.id.tv_right_sure).performClick();
            server.setVersion(AppUtils.getAppVersionCode(app()), null);
            assertFalse(dialog.isShowing());
            Intent view = nextStarted(welcome);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(server.baseUrl() + "download/new.apk", view.getDataString());
        }
        final Intent[] next = new Intent[1];
        // After the update branch, start-up still goes on to the guide or MainActivity, and that
        // intent is returned.
        waitFor(() -> (next[0] = nextStarted(welcome)) != null);
        return next[0];
    }

    @Test
    public void newerServerVersionOffersUpdateThenGoesOn() {
        // One version ahead, so the update is offered. The guide was already seen, so start-up
        // ends at MainActivity.
        Intent next = welcome(true, AppUtils.getAppVersionCode(app()) + 1);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void firstRunShowsGuideWhichMarksItSeenAndOpensMain() {
        // An equal version shows no dialog, and an unseen guide sends start-up to GuideActivity.
        Intent next = welcome(false, AppUtils.getAppVersionCode(app()));
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.findViewById(R.id.start).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        // The start button marks the guide as seen before MainActivity opens.
        assertTrue(PreferenceUtils.getBoolean(app(), "isGuide"));
        assertEquals(MainActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
