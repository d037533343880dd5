/*
 * Checks that InnerService, on time-tick broadcasts, posts a single reminder notification at local
 * hour 20 once its recorded start lies more than a day back, and posts nothing at other hours or
 * too soon after the start. The local hour is set through the default time zone rather than the
 * clock, and restoreZone puts the original zone back after each test.
 */
package com.nordetix.livewp.wallService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.nordetix.livewp.R;
import com.nordetix.livewp.activitys.MainActivity;
import com.nordetix.livewp.utils.SharePrefUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class InnerServiceTest {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Makes the local hour the given one, by the time zone. */
    private static void setLocalHour(int hour) {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Finds the offset from UTC that gives the wanted hour, kept in 0–23 even when the
        // difference is negative. For example, with UTC hour 3 and wanted hour 20, (20 − 3) mod 24
        // = 17, which is shifted below to −7, and 3 − 7 gives hour 20 of the previous day.
        int offset = ((hour - utcHour) % 24 + 24) % 24;
        TimeZone.setDefault(new SimpleTimeZone((offset > 12 ? offset - 24 : offset) * 3600 * 1000, "test"));
    }

    @Test
    public void aDayAfterTheStartTheEightPmTickPostsOneReminder() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Robolectric.buildService(InnerService.class).create().startCommand(0, 1);
        setLocalHour(20);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Robolectric queues broadcasts on the paused main looper, so the looper is run before the
        // notifications are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(nm).size());

        // Moves the service's static start time 25 hours back, so from here on only the hour
        // decides.
        ReflectionHelpers.setStaticField(InnerService.class, "mLastStartTime", System.currentTimeMillis() - 25 * 3600 * 1000L);
        setLocalHour(19);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(nm).size());

        setLocalHour(20);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Two ticks at hour 20 must still give only one notification.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(nm).size());
        Notification reminder = shadowOf(nm).getNotification(101010);
        assertEquals(app.getString(R.string.app_name), shadowOf(reminder).getContentTitle().toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
        // The reminder count kept in preferences must read 1 after this one reminder.
        assertEquals(1, SharePrefUtil.getRemind(app));
    }
}
