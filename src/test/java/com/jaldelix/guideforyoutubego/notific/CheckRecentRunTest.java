/*
 * Runs CheckRecentRun through Robolectric's service controller after writing the preferences it
 * reads, then inspects the shadow notification and alarm managers. days is always 3 here, so the
 * due time is lastRun plus three days.
 */
package com.jaldelix.guideforyoutubego.notific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.jaldelix.guideforyoutubego.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class CheckRecentRunTest {
    /**
     * Must equal the service's day length, or the exact alarm-time check below fails.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    private void run(boolean enabled, long lastRun) {
        app.getSharedPreferences(SplashActivity.PREFS, Context.MODE_PRIVATE).edit().putBoolean("enabled", enabled)
                .putLong("lastRun", lastRun).putInt("days", 3).putString("title", "Title")
                .putString("ticker", "Ticker").putString("content", "Content").commit();
        // create followed by startCommand(0, 1) calls onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(CheckRecentRun.class, new Intent(app, CheckRecentRun.class)).create().startCommand(0, 1);
    }

    @Test
    public void remindsOnceDaysHavePassedElseChecksAgainThen() {
        long now = System.currentTimeMillis();
        run(true, now);
        assertEquals(0, notifications.size());
        // Example: lastRun = now with days = 3 puts the alarm at exactly now + 3 × 86,400,000 ms.
        assertEquals(now + 3 * DAY, alarms.getNextScheduledAlarm().getTriggerAtMs());

        // Four days ago is past the three-day due time, so this run posts the reminder instead of
        // scheduling.
        run(true, now - 4 * DAY);
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Content", notification.extras.getString(Notification.EXTRA_TEXT));
        // The content intent is read back through the shadow PendingIntent to find the activity it
        // would open.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        // setAutoCancel sets FLAG_AUTO_CANCEL, so tapping the notification removes it.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    }

    @Test
    public void disabledRemindersDoNothing() {
        // A lastRun of 0 is long overdue, so nothing being posted comes from the disabled flag
        // alone.
        run(false, 0);
        assertEquals(0, notifications.size());
        // No alarm either: a disabled check schedules nothing.
        assertNull(alarms.getNextScheduledAlarm());
    }
}
