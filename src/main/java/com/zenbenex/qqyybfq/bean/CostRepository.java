/*
 * Stores CostRecord rows through a SQLiteOpenHelper. insertCost writes a row and copies the new
 * row id into the record, deleteCost removes a row by that id, and the two year queries filter the
 * date text with LIKE "<year>.%". A record must come from insertCost or getRecordsByYear before it
 * is passed to deleteCost, because AUTOINCREMENT ids start at 1 and an id of 0 matches no row.
 */
package com.zenbenex.qqyybfq.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Cost records kept in the app's SQLite database "cost_record.db", so they survive a restart.
 * A year's records are those whose date starts with "yyyy.".
 */
public class CostRepository {
    private static final String TABLE = "cost_record";
    private final SQLiteOpenHelper helper;

    public CostRepository(Context context) {
        // Schema version 1 with an empty onUpgrade, so raising the version leaves the existing
        // table untouched.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "cost_record.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT NOT NULL, amount REAL NOT NULL, date TEXT NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void insertCost(CostRecord record) {
        ContentValues values = new ContentValues();
        values.put("type", record.getType());
        values.put("amount", record.getAmount());
        values.put("date", record.getDate());
        // insert returns the new _id, or -1 if it failed, in which case a later delete matches
        // nothing.
        record.id = helper.getWritableDatabase().insert(TABLE, null, values);
    }

    public void deleteCost(CostRecord record) {
        helper.getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(record.id)});
    }

    /** Newest date first; records of one day in the order they were added. */
    public List<CostRecord> getRecordsByYear(String year) {
        List<CostRecord> records = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().query(TABLE, new String[]{"_id", "type", "amount", "date"},
                "date LIKE ?", new String[]{year + ".%"}, null, null, "date DESC, _id ASC")) {
            while (c.moveToNext()) {
                CostRecord record = new CostRecord(c.getString(1), c.getDouble(2), c.getString(3));
                record.id = c.getLong(0);
                records.add(record);
            }
        }
        return records;
    }

    public double calculateTotalByYear(String year) {
        try (Cursor c = helper.getReadableDatabase().rawQuery(
                "SELECT TOTAL(amount) FROM " + TABLE + " WHERE date LIKE ?", new String[]{year + ".%"})) {
            // TOTAL returns 0.0 rather than NULL when no row matches, so an empty year gives 0.
            return c.moveToFirst() ? c.getDouble(0) : 0;
        }
    }
}
