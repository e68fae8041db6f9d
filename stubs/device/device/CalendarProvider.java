// Stand-in for the phone's calendar provider (authority "com.android.calendar"): one local calendar; events and reminders kept in SQLite.
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

import org.robolectric.Robolectric;

public class CalendarProvider extends ContentProvider {
    private SQLiteDatabase db;

    /** Registers the provider for "com.android.calendar". */
    public static void install() {
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_displayName TEXT, account_type TEXT, calendar_access_level INTEGER)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER, title TEXT, description TEXT, "
                + "dtstart INTEGER, dtend INTEGER, eventTimezone TEXT, hasAlarm INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, minutes INTEGER, method INTEGER)");
        ContentValues local = new ContentValues();
        local.put("calendar_displayName", "Phone");
        local.put("account_type", CalendarContract.ACCOUNT_TYPE_LOCAL);
        local.put("calendar_access_level", CalendarContract.Calendars.CAL_ACCESS_OWNER);
        db.insert("calendars", null, local);
        return true;
    }

    /**
     * The table is the first path segment, so an item URI such as events/5 reaches query, update
     * and delete without its id. The platform calendar provider limits such calls to that row.
     */
    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri), null, values);
        return id == -1 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
