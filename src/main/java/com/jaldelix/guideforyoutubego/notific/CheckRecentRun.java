/*
 * A started service that, on each start, either posts the reminder now or schedules its own next
 * start for the due time. Its only input is the set of preference keys SplashActivity writes, so
 * those key names must stay in step with that activity. Each start does its work at once on the
 * main thread and then stops the service.
 */
package com.jaldelix.guideforyoutubego.notific;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.jaldelix.guideforyoutubego.activity.SplashActivity;

/**
 * Reads what SplashActivity stored in PrefsFile. When reminders are enabled and "days" days have
 * passed since "lastRun", it posts the reminder; before that it asks AlarmManager to start it again
 * when the time comes.
 */
public class CheckRecentRun extends Service {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences settings = getSharedPreferences(SplashActivity.PREFS, MODE_PRIVATE);
        if (settings.getBoolean("enabled", false)) {
            // Example: lastRun T with days 3 gives due T + 3 × 86,400,000 ms; a missing days
            // counts as 0, so the reminder is due at once. The int days is widened to long before
            // multiplying, so it does not overflow.
            long due = settings.getLong("lastRun", 0) + settings.getInt("days", 0) * DAY_MILLIS;
            if (System.currentTimeMillis() >= due) {
                sendNotification(settings);
            } else {
                // The same request code and intent give the same PendingIntent, and AlarmManager
                // replaces an alarm set with an equal one, so repeated checks keep a single alarm.
                PendingIntent again = PendingIntent.getService(this, 0, new Intent(this, CheckRecentRun.class), 0);
                ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, due, again);
            }
        }
        // The service never stays running; with START_NOT_STICKY only the alarm or a new start
        // brings it back.
        stopSelf();
        return START_NOT_STICKY;
    }

    private void sendNotification(SharedPreferences settings) {
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, SplashActivity.class), 0);
        Notification notification = new Notification.Builder(this)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(settings.getString("title", null))
                .setTicker(settings.getString("ticker", null))
                .setContentText(settings.getString("content", null))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(0, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
