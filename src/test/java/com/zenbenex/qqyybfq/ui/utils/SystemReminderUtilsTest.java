package com.zenbenex.qqyybfq.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.AlarmClock;
import android.provider.CalendarContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SystemReminderUtilsTest {

    /** The phone's calendar provider: one calendar account; events and reminders kept in lists. */
    public static class Calendars extends ContentProvider {
        final List<ContentValues> events = new ArrayList<>();
        final List<ContentValues> reminders = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            if (uri.getPath().startsWith("/calendars")) c.addRow(new Object[]{7L});
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> rows = uri.getPath().startsWith("/events") ? events : reminders;
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private long tomorrowAt(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, 1);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void alarmIntentAndCalendarEventWithReminder() {
        shadowOf(app).grantPermissions(Manifest.permission.SET_ALARM, Manifest.permission.WRITE_CALENDAR);
        ComponentName clock = new ComponentName("com.phone.clock", "com.phone.clock.SetAlarm");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(clock);
        IntentFilter setAlarm = new IntentFilter(AlarmClock.ACTION_SET_ALARM);
        setAlarm.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(clock, setAlarm);

        SystemReminderUtils.addToSystemAlarm(app, tomorrowAt(8, 30), "开抢");
        Intent alarm = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SET_ALARM, alarm.getAction());
        assertEquals(8, alarm.getIntExtra(AlarmClock.EXTRA_HOUR, -1));
        assertEquals(30, alarm.getIntExtra(AlarmClock.EXTRA_MINUTES, -1));
        assertEquals("开抢", alarm.getStringExtra(AlarmClock.EXTRA_MESSAGE));

        Calendars calendars = Robolectric.setupContentProvider(Calendars.class, CalendarContract.AUTHORITY);
        long start = tomorrowAt(9, 0);
        SystemReminderUtils.addToSystemCalendar(app, start, "开抢");
        ContentValues event = calendars.events.get(0);
        assertEquals(7L, (long) event.getAsLong(CalendarContract.Events.CALENDAR_ID));
        assertEquals("抢票提醒", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals("开抢", event.getAsString(CalendarContract.Events.DESCRIPTION));
        assertEquals(start + 10 * 60 * 1000, (long) event.getAsLong(CalendarContract.Events.DTEND));
        ContentValues reminder = calendars.reminders.get(0);
        assertEquals(1L, (long) reminder.getAsLong(CalendarContract.Reminders.EVENT_ID));
        assertEquals(CalendarContract.Reminders.METHOD_ALERT, (int) reminder.getAsInteger(CalendarContract.Reminders.METHOD));
        assertEquals("已添加提醒到系统日历", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutCalendarPermissionNothingIsWritten() {
        Calendars calendars = Robolectric.setupContentProvider(Calendars.class, CalendarContract.AUTHORITY);
        SystemReminderUtils.addToSystemCalendar(app, tomorrowAt(9, 0), "开抢");
        assertEquals(0, calendars.events.size());
        assertEquals("请先授予日历权限，才能添加日历提醒", ShadowToast.getTextOfLatestToast());
    }
}
