/*
 * Schedules one study reminder alarm and, as the receiver of that alarm, posts the reminder and
 * sets the next one. update is the entry point: it reschedules when remote config enables local
 * notifications and cancels the alarm otherwise. Every path builds the same PendingIntent (request
 * code 0, this component), so scheduling replaces and cancelling removes the only pending
 * reminder.
 */
package com.bridemex.drivingtest.notifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bridemex.drivingtest.RemoteConfigHelper;
import com.bridemex.drivingtest.main;
import com.bridemex.dttiefreemium.R;

import java.util.Calendar;

/**
 * Study reminders. Each use of the app moves the next reminder frec_notify_ordinary days ahead, at
 * time_notify o'clock; a reminder that fires is posted and the next one set frec_notify_large
 * days later.
 */
public class Notifications extends BroadcastReceiver {
    /**
     * Used both when the channel is created and when the notification is built; the two must match
     * or the notification has no channel.
     */
    static final String CHANNEL_ID = "study_reminders";
    /**
     * A fixed id, so a new reminder replaces one still showing rather than stacking beside it.
     */
    static final int NOTIFICATION_ID = 1;

    public static void update(Context context) {
        if (RemoteConfigHelper.isLocalNotifyEnabled())
            schedule(context, RemoteConfigHelper.getFrecNotifyOrdinary());
        else
            context.getSystemService(AlarmManager.class).cancel(reminderIntent(context));
    }

    /** One pending intent, so a new schedule replaces the previous one. */
    static void schedule(Context context, int days) {
        // Takes today plus the given days, then forces the hour to time_notify on the hour: at
        // 21:30 on the 3rd with days 2 and hour 18, the alarm is the 5th at 18:00:00.000. With
        // days 0 and an hour already past, the time lies in the past.
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_YEAR, days);
        when.set(Calendar.HOUR_OF_DAY, RemoteConfigHelper.getTimeNotify());
        when.set(Calendar.MINUTE, 0);
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);
        // RTC_WAKEUP uses wall-clock time and can wake the device; set replaces any alarm already
        // holding an equal PendingIntent.
        context.getSystemService(AlarmManager.class).set(AlarmManager.RTC_WAKEUP, when.getTimeInMillis(), reminderIntent(context));
    }

    private static PendingIntent reminderIntent(Context context) {
        // FLAG_UPDATE_CURRENT keeps a single PendingIntent for this component, and FLAG_IMMUTABLE
        // stops others from changing its intent.
        return PendingIntent.getBroadcast(context, 0, new Intent(context, Notifications.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Creating a channel whose id already exists does no harm, so it is done on every reminder
        // instead of once at start-up.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.notify_channel), NotificationManager.IMPORTANCE_DEFAULT));
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a receiver's
        // context, not from an activity.
        Intent open = new Intent(context, main.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notify)
                .setContentTitle(context.getString(R.string.notify_title))
                .setContentText(context.getString(R.string.notify_text))
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
        // Chains the next reminder at the longer gap, so reminders keep coming while the app goes
        // unused.
        schedule(context, RemoteConfigHelper.getFrecNotifyLarge());
    }
}
