package com.tortano.university;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tortano.university.ui.MainActivity;
import com.tortano.university.ui.WelcomeActivity;
import com.tortano.university.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTestBase {

    @Test
    public void welcomeGrantsStorageChecksVersionAndOpensMain() throws Exception {
        shadowOf(app()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        PreferenceUtils.putBoolean(app(), "isGuide", true);
        final ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(welcome.get())) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        waitFor(() -> visibleTexts(main.getWindow().getDecorView()).size() > 5);
        System.out.println(visibleTexts(main.getWindow().getDecorView()));
        assertTrue(welcome.get().isFinishing());
    }
}
