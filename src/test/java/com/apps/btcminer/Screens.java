/*
 * Helpers shared by the screen tests: starting the activity through the full Robolectric
 * lifecycle, polling until a condition holds, finding a fragment by class and granting
 * permissions. They also read the app's preferences, click views and find the showing dialog.
 * Starting and clicking idle the main looper before returning, so any work they posted has already
 * run.
 */
package com.apps.btcminer;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainPagerActivity as Android does, against the stand-in server, and waits for what the
 * main looper has to do.
 */
public class Screens {

    /**
     * A check that waitFor repeats until it returns true.
     */
    public interface Condition {
        boolean met();
    }

    public static ActivityController<MainPagerActivity> start() throws Exception {
        // The server is started before the activity so that the requests made during start can
        // reach it.
        StubServer.start();
        // setup runs create, start, post-create, resume and visible, and the idle that follows
        // runs whatever those steps posted.
        ActivityController<MainPagerActivity> controller = Robolectric.buildActivity(MainPagerActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at most.
     */
    public static void waitFor(Condition condition) throws InterruptedException {
        // 200 rounds of 50 ms give the ten seconds. Each sleep lets network threads deliver their
        // answers before the looper runs the callbacks they posted. On timeout it returns quietly,
        // leaving the caller's assertions to fail.
        for (int i = 0; i < 200 && !condition.met(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    public static <T extends Fragment> T fragment(MainPagerActivity activity, Class<T> type) {
        // Only fragments held directly by the support manager are searched; the first one of the
        // wanted class is returned.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on screen");
    }

    public static void grantPermissions() {
        // Granting these before start keeps the activity from requesting them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.CAMERA);
    }

    /**
     * The preferences that AccountPrefs reads and writes.
     */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(AccountPrefs.MY_PRE, Context.MODE_PRIVATE);
    }

    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was shown and later closed counts as none, which lets tests check that a
        // button closed its dialog. A showing dialog that is not an AlertDialog would fail the
        // cast.
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
