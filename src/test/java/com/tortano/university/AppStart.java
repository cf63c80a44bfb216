/*
 * Runs the app from its launcher screen to the main screen with storage permissions granted,
 * passing through the guide screen when the launcher opens it. It then waits for the main screen
 * to show 收藏, prints its visible texts and saves a rendering. Native graphics mode and the fixed
 * screen qualifier make the drawing produce real pixels at a known size.
 */
package com.tortano.university;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tortano.university.ui.GuideActivity;
import com.tortano.university.ui.MainActivity;
import com.tortano.university.ui.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the launcher screen with storage permission granted, on to the main
 * screen with the headline news loaded from the backend stand-in; prints the screen's visible texts
 * and saves it as target/main-screen.png. Not part of the test run (the pom excludes it).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + server.baseUrl());
        shadowOf(app()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent[] next = new Intent[1];
        // The welcome screen starts its successor asynchronously, so the looper is idled until an
        // intent appears; the one-element array lets the lambda hand it back.
        waitFor(() -> (next[0] = nextStarted(welcome.get())) != null);
        // Either the guide or the main screen may follow the welcome screen, and only the guide
        // needs an extra step here.
        if (GuideActivity.class.getName().equals(next[0].getComponent().getClassName())) {
            // first run: the guide marks itself seen and opens the main screen
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next[0]).setup().get();
            guide.findViewById(R.id.start).performClick();
            next[0] = nextStarted(guide);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        View screen = main.getWindow().getDecorView();
        // The 收藏 text is used as the sign that the main screen has laid out and shown its content.
        waitFor(() -> visibleTexts(screen).contains("收藏"));
        System.out.println("main screen: " + visibleTexts(screen));
        // The bitmap takes the decor view's laid-out size, which the qualifier fixes at 411 by 731
        // dp at xhdpi density.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
    }
}
