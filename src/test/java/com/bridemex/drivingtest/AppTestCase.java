/*
 * Base for the Robolectric screen tests: it resets static state around each test and provides
 * helpers that drive the UI the way a user would. start, click and answerDialog leave the main
 * looper settled, so the next assertion sees the finished screen. follow checks that the started
 * intent names the expected screen before building that screen from it.
 */
package com.bridemex.drivingtest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import shared.core.billing.BillingManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test on a fresh app: the app's static caches, which outlive one Robolectric
 * application, are cleared as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    @Before
    public void freshProcess() throws Exception {
        // Clears the private static AppPreferences.instance by reflection, so preferences are
        // rebuilt for this test's application; the field must keep that name or this throws.
        Field prefs = AppPreferences.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        prefs.set(null, null);
        // Drops the cached database handle, which would otherwise still point at the previous
        // test's database.
        TestRepository.db = null;
    }

    @After
    public void unpaid() {
        // Runs after every test, so a success set by one test never carries into the next.
        BillingManager.setResultForTests(BillingManager.Result.UNPAID);
    }

    static <T extends Activity> T start(Class<T> type) {
        // setup takes the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Starts the activity that from asked for last, with that intent. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so following the same start twice fails the
        // not-null check.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        // Comparing class names makes a wrong target fail with both names in the message.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Presses a button of the dialog shown last. */
    static void answerDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the work the button posted, such as a finish or a new screen.
        ShadowLooper.idleMainLooper();
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Only a visible view may be clicked, so a test fails when it would tap a hidden button.
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
