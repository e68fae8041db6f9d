/*
 * Checks that a reminder time lies in the future, then either opens the system alarm app with that
 * hour and minute through an ACTION_SET_ALARM intent, or writes an event plus a pop-up reminder
 * row into the system calendar provider. Each public method runs the same sequence: time check,
 * permission check, build the data, hand it to the system, and report every outcome to the user
 * with a short Toast. addToSystemCalendar depends on getAvailableCalendarId to pick a writable
 * calendar. It then links the reminder to the event through the row id taken from the URI that the
 * event insert returns.
 */
package com.zenbenex.qqyybfq.ui.utils;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.AlarmClock;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 系统提醒工具类：实现跳转系统闹钟、添加系统日历提醒
 */
public class SystemReminderUtils {

    // 系统日历提醒的标题
    private static final String CALENDAR_TITLE = "抢票提醒";
    // 系统日历提醒提前时间（分钟，0=准时提醒）
    private static final int CALENDAR_REMINDER_MINUTES = 0;

    /**
     * 跳转系统闹钟添加提醒
     * @param context 上下文
     * @param triggerTime 提醒时间（毫秒时间戳）
     * @param message 提醒内容
     */
    public static void addToSystemAlarm(Context context, long triggerTime, String message) {
        // 1. 校验提醒时间：必须是未来时间
        long currentTime = System.currentTimeMillis();
        // A time equal to now is rejected too, so the alarm app is never asked for a moment that
        // has already passed.
        if (triggerTime <= currentTime) {
            Toast.makeText(context, "提醒时间必须设置为未来时间", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only hour and minute reach the alarm app, which rings at their next occurrence, so a time
        // a day or more ahead would ring early; it belongs in the calendar.
        if (triggerTime - currentTime >= 24 * 60 * 60 * 1000L) {
            // The gap limit is 86,400,000 ms, so a time exactly one day ahead is already refused.
            Toast.makeText(context, "系统闹钟只能设置24小时内的提醒，请添加日历提醒", Toast.LENGTH_SHORT).show();
            return;
        }

        // 2. 校验SET_ALARM权限
        if (context.checkSelfPermission(Manifest.permission.SET_ALARM) != PackageManager.PERMISSION_GRANTED) {
            // The permission is checked before any intent is built, so a missing grant costs only
            // this Toast.
            Toast.makeText(context, "缺少设置闹钟权限，无法添加系统闹钟", Toast.LENGTH_SHORT).show();
            return;
        }

        // 3. 计算小时和分钟
        Calendar calendar = Calendar.getInstance();
        // Calendar.getInstance() uses the device's default time zone, so hour and minute are local
        // wall-clock values. Seconds are dropped: a trigger at 08:15:45 rings at 08:15.
        calendar.setTimeInMillis(triggerTime);
        // Within the next 24 hours, hour and minute name the moment of triggerTime.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // 4. 构建ACTION_SET_ALARM Intent（核心）
        Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM)
                .putExtra(AlarmClock.EXTRA_HOUR, hour)
                .putExtra(AlarmClock.EXTRA_MINUTES, minute)
                .putExtra(AlarmClock.EXTRA_MESSAGE, TextUtils.isEmpty(message) ? CALENDAR_TITLE : message)
                .putExtra(AlarmClock.EXTRA_SKIP_UI, false) // 显示系统闹钟页面
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 允许从非Activity上下文启动

        // 5. 跳转系统闹钟
        try {
            // resolveActivity is null when no app handles ACTION_SET_ALARM, and checking it first
            // avoids the exception startActivity would throw.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                // This reports only the jump; because EXTRA_SKIP_UI is false, the user still
                // confirms the alarm in the alarm app's screen.
                Toast.makeText(context, "已跳转到系统闹钟添加提醒", Toast.LENGTH_SHORT).show();
            } else {
                // 无闹钟APP：给出提示
                Toast.makeText(context, "当前设备不支持系统闹钟功能", Toast.LENGTH_SHORT).show();
            }
        } catch (SecurityException e) {
            // 捕获权限异常
            e.printStackTrace();
            // SecurityException is caught ahead of the general Exception so that a permission
            // problem gets its own message.
            Toast.makeText(context, "添加系统闹钟失败：缺少闹钟权限", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // 捕获其他异常
            e.printStackTrace();
            Toast.makeText(context, "添加系统闹钟失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 添加系统日历提醒
     * @param context 上下文
     * @param triggerTime 提醒时间（毫秒时间戳）
     * @param message 提醒内容
     */
    public static void addToSystemCalendar(Context context, long triggerTime, String message) {
        // 1. 校验提醒时间：必须是未来时间
        long currentTime = System.currentTimeMillis();
        // There is no 24-hour limit here, because the calendar stores the full timestamp rather
        // than just an hour and minute.
        if (triggerTime <= currentTime) {
            Toast.makeText(context, "提醒时间必须设置为未来时间", Toast.LENGTH_SHORT).show();
            return;
        }

        // 2. 校验日历权限
        if (context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            // Nothing here asks for the permission, so the caller must obtain WRITE_CALENDAR
            // before calling.
            Toast.makeText(context, "请先授予日历权限，才能添加日历提醒", Toast.LENGTH_SHORT).show();

            return;
        }

        // 3. 构建日历事件
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(triggerTime);
        // Passing the value through Calendar leaves it unchanged, so startTime equals triggerTime.
        long startTime = calendar.getTimeInMillis();
        // 10 * 60 * 1000 = 600,000 ms fits in int arithmetic before it is widened for the
        // addition.
        long endTime = startTime + 10 * 60 * 1000; // 默认持续10分钟

        ContentValues event = new ContentValues();
        // 日历账户ID（关键，必须有效，否则添加失败）
        long calendarId = getAvailableCalendarId(context);
        // -1 is the sentinel getAvailableCalendarId returns both when no calendar matches and when
        // the query throws. It is checked before any row is inserted.
        if (calendarId == -1) {
            Toast.makeText(context, "未找到可用的日历账户", Toast.LENGTH_SHORT).show();
            return;
        }
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, CALENDAR_TITLE);
        event.put(CalendarContract.Events.DESCRIPTION, TextUtils.isEmpty(message) ? "抢票时间到了，请及时操作" : message);
        event.put(CalendarContract.Events.DTSTART, startTime);
        event.put(CalendarContract.Events.DTEND, endTime);
        // The calendar provider requires a time zone on timed events, so the device default is
        // stored with the UTC start and end.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // This flag only marks that the event has alerts; the alert itself comes from the
        // Reminders row inserted below.
        event.put(CalendarContract.Events.HAS_ALARM, 1); // 开启日历提醒

        // 4. 写入日历并获取事件ID
        try {
            Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            // A null URI means the provider created no event, so the method returns before any
            // reminder is attempted.
            if (eventUri == null) {
                Toast.makeText(context, "添加日历提醒失败", Toast.LENGTH_SHORT).show();
                return;
            }

            // 5. 添加提醒（关联事件ID）
            long eventId = Long.parseLong(eventUri.getLastPathSegment());
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
            // 0 minutes means the alert fires at DTSTART itself.
            reminder.put(CalendarContract.Reminders.MINUTES, CALENDAR_REMINDER_MINUTES); // 提前时间（分钟）
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT); // 弹窗提醒
            // If this insert throws, the event row written above stays in the calendar without a
            // reminder, and the catch only reports the error.
            context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);

            Toast.makeText(context, "已添加提醒到系统日历", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "添加日历提醒失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取可用的日历账户ID（返回第一个日历账户）
     */
    private static long getAvailableCalendarId(Context context) {
        String[] projection = new String[]{CalendarContract.Calendars._ID};
        // The selection keeps only calendars with contributor access or higher. try-with-resources
        // closes the cursor and accepts a null result from query.
        try (Cursor cursor = context.getContentResolver().query(
                CalendarContract.Calendars.CONTENT_URI,
                projection, CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?",
                new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Takes the first calendar that events can be added to; read-only ones (holidays,
                // birthdays) are passed over.
                return cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Calendars._ID));
            }
        } catch (Exception e) {
            // Any exception from the query, including a permission one, falls through to the -1
            // return.
            e.printStackTrace();
        }
        return -1; // 无可用日历账户
    }
}
