/*
 * Base for the Robolectric tests. It starts one BackendStub per JVM on a free loopback port and
 * publishes its address through the api.baseUrl property. It also supplies shared helpers: waitFor
 * polls a condition while running the main looper, nextStarted and app wrap Robolectric shadows,
 * visibleTexts gathers on-screen text, and sharePanel finds the open share dialog.
 */
package com.tortano.university;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortano.university.backend.BackendStub;
import com.tortano.university.onekeyshare.ShareActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app under Robolectric against the backend stand-in on a loopback port: the app's base
 * URL is pointed at it through the api.baseUrl system property before the first request.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so every test class in the JVM reuses the one server once it has started.
     */
    protected static BackendStub server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            // Port 0 lets the server take a free port; baseUrl reports the address actually bound.
            server = BackendStub.start(0);
            // Setting this in BeforeClass ensures it happens before any test makes the app's first
            // request.
            System.setProperty("api.baseUrl", server.baseUrl());
        }
    }

    /** Runs what a test's last click left on the main looper (ButterKnife re-enables clicks there). */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        // The deadline is wall-clock time: the loop idles the looper, checks, and sleeps 20 ms
        // until the condition holds, failing after ten seconds.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The activity that the given one started last, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The texts of the visible TextViews below the view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing, so the list holds only texts that actually show.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * The share panel now showing: starts the ShareActivity that a 分享 button started, if any, and
     * checks that the panel's dialog belongs to an activity.
     */
    public static ViewGroup sharePanel() {
        // Peeking leaves the intent queued; it is consumed only when it starts ShareActivity, so
        // other pending starts stay visible to the test.
        Intent next = shadowOf(app()).peekNextStartedActivity();
        if (next != null && ShareActivity.class.getName().equals(next.getComponent().getClassName())) {
            Robolectric.buildActivity(ShareActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((ContextWrapper) dialog.getContext()).getBaseContext() instanceof Activity);
        // Returns the root of the layout set into the dialog, which is the first child of its
        // content frame.
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
