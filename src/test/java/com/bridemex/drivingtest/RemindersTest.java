/*
 * Drives the home screen under Robolectric to check two things it does on resume: it keeps one
 * local reminder alarm, and it shows a promotion dialog once. Each test builds main through its
 * full lifecycle. Pause and resume cycles then play the part of a return to the app. Pending
 * alarms are read back from the shadow AlarmManager. To mimic an alarm firing, the alarm's saved
 * intent is handed straight to the Notifications receiver.
 */
package com.bridemex.drivingtest;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bridemex.drivingtest.notifications.Notifications;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RemindersTest extends AppTestCase {
    /**
     * Lists the alarms still pending on the shadow AlarmManager; after a reschedule the count
     * stays at 1 only if the new alarm replaced the old one.
     */
    static List<ShadowAlarmManager.ScheduledAlarm> alarms(Context context) {
        return shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    /**
     * Builds 19:00:00.000 local time on today plus days, so days 2 on a Monday gives Wednesday
     * 19:00; it reads the clock again, so it must run the same day as the app's own calculation.
     */
    static long expected(int days) {
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_YEAR, days);
        when.set(Calendar.HOUR_OF_DAY, 19);
        when.set(Calendar.MINUTE, 0);
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);
        return when.getTimeInMillis();
    }

    @Test
    public void resumingHomeSchedulesOneReminderThatPostsAndReschedules() {
        ActivityController<main> controller = Robolectric.buildActivity(main.class).setup();
        main home = controller.get();
        assertEquals(1, alarms(home).size());
        // The first reminder is set two days ahead at 19:00.
        assertEquals(expected(2), alarms(home).get(0).triggerAtTime);
        // Another resume must not add a second alarm.
        controller.pause().resume();
        assertEquals(1, alarms(home).size());

        // Fires the alarm by passing its PendingIntent's saved intent straight to the receiver.
        Intent fired = shadowOf(alarms(home).get(0).operation).getSavedIntent();
        new Notifications().onReceive(home.getApplicationContext(), fired);
        List<Notification> posted = shadowOf(home.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(main.class.getName(), open.getComponent().getClassName());
        assertEquals(1, alarms(home).size());
        // Posting the notification moves the single alarm to seven days ahead.
        assertEquals(expected(7), alarms(home).get(0).triggerAtTime);

        // With the remote flag off, the next resume must cancel the pending alarm.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("local_notify_enabled", false));
        controller.pause().resume();
        assertEquals(0, alarms(home).size());
    }

    @Test
    public void promotionShowsOnceToUsersWhoAreNotPro() {
        ActivityController<main> controller = Robolectric.buildActivity(main.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The dialog appears only on the resume after this call, not on the first setup.
        main.setPromotionShown(controller.get(), true);
        controller.pause().resume();
        assertEquals("Promotion", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Clears the recorded dialog, so the assertNull below covers only the next resume and
        // proves the dialog shows once.
        ShadowAlertDialog.reset();
        controller.pause().resume();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With the pro upgrade set, the same call and resume show no dialog.
        AppUtils.setProUpgrade(true);
        main.setPromotionShown(controller.get(), true);
        controller.pause().resume();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
