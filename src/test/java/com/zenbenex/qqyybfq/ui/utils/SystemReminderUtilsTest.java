/*
 * Tests SystemReminderUtils against the phone's clock and calendar. addToSystemAlarm must start a
 * set-alarm intent for a time tomorrow and none for a time days ahead. addToSystemCalendar must
 * write an event with a reminder, or nothing when calendar write permission is denied. Results are
 * read back through the content resolver, and the toasts show what the user is told.
 */
package com.zenbenex.qqyybfq.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.provider.AlarmClock;
import android.provider.CalendarContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import device.Phone;

// the phone grants what the manifest asks for, as install and "Allow" do
@RunWith(RobolectricTestRunner.class)
@Config(application = Phone.PhoneApp.class)
public class SystemReminderUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Local time tomorrow at hour:minute. Seconds and milliseconds keep their current values, so
     * two calls can differ by the time elapsed between them.
     */
    private long tomorrowAt(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, 1);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c.getTimeInMillis();
    }

    /**
     * Queries every row of uri with only the given columns, in the order of the varargs, which is
     * the order the getters below use.
     */
    private Cursor rows(android.net.Uri uri, String... columns) {
        return app.getContentResolver().query(uri, columns, null, null, null);
    }

    @Test
    public void alarmIntentAndCalendarEventWithReminder() {
        SystemReminderUtils.addToSystemAlarm(app, tomorrowAt(8, 30), "开抢");
        assertEquals("已跳转到系统闹钟添加提醒", ShadowToast.getTextOfLatestToast());
        Intent alarm = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SET_ALARM, alarm.getAction());
        assertEquals(8, alarm.getIntExtra(AlarmClock.EXTRA_HOUR, -1));
        assertEquals(30, alarm.getIntExtra(AlarmClock.EXTRA_MINUTES, -1));
        assertEquals("开抢", alarm.getStringExtra(AlarmClock.EXTRA_MESSAGE));
        // three days ahead: an alarm app takes no date, so no alarm is set
        SystemReminderUtils.addToSystemAlarm(app, tomorrowAt(8, 30) + 2 * 24 * 60 * 60 * 1000L, "开抢");
        // null means no further activity was started after the first alarm intent was consumed.
        assertNull(shadowOf(app).getNextStartedActivity());

        long start = tomorrowAt(9, 0);
        SystemReminderUtils.addToSystemCalendar(app, start, "开抢");
        assertEquals("已添加提醒到系统日历", ShadowToast.getTextOfLatestToast());
        try (Cursor calendar = rows(CalendarContract.Calendars.CONTENT_URI, CalendarContract.Calendars._ID);
             Cursor event = rows(CalendarContract.Events.CONTENT_URI, CalendarContract.Events._ID, CalendarContract.Events.CALENDAR_ID,
                     CalendarContract.Events.TITLE, CalendarContract.Events.DESCRIPTION, CalendarContract.Events.DTEND);
             Cursor reminder = rows(CalendarContract.Reminders.CONTENT_URI, CalendarContract.Reminders.EVENT_ID,
                     CalendarContract.Reminders.METHOD)) {
            // Each cursor must have a row; only the first row of each is checked.
            assertTrue(calendar.moveToFirst() && event.moveToFirst() && reminder.moveToFirst());
            // The event belongs to the provider's calendar (its first row).
            assertEquals(calendar.getLong(0), event.getLong(1));
            assertEquals("抢票提醒", event.getString(2));
            assertEquals("开抢", event.getString(3));
            // The event ends 10 minutes after start: 10 * 60 * 1000 = 600000 ms later.
            assertEquals(start + 10 * 60 * 1000, event.getLong(4));
            // The reminder points at the event just read.
            assertEquals(event.getLong(0), reminder.getLong(0));
            assertEquals(CalendarContract.Reminders.METHOD_ALERT, reminder.getInt(1));
        }
    }

    @Test
    public void withoutCalendarPermissionNothingIsWritten() {
        // Denies the one permission the calendar write needs, while everything else stays granted.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_CALENDAR);
        SystemReminderUtils.addToSystemCalendar(app, tomorrowAt(9, 0), "开抢");
        try (Cursor events = rows(CalendarContract.Events.CONTENT_URI, CalendarContract.Events._ID)) {
            // Not a single event row may exist after the refused call.
            assertEquals(0, events.getCount());
        }
        assertEquals("请先授予日历权限，才能添加日历提醒", ShadowToast.getTextOfLatestToast());
    }
}
