/*
 * Keeps reminders in a single SQLite table, turning each Reminder into column values through
 * toValues and each cursor row back into a Reminder through query. Inserting returns the new row
 * id, which callers use as the reminder's id for alarms; update and delete find their row by the
 * Reminder's id. Both reads go through query, which orders by id and closes its cursor even when
 * reading fails.
 */
package com.prilevex.memento.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prilevex.memento.model.Reminder;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the reminders in one SQLite table, every column but the id as text.
 */
public class ReminderRepository extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "memento.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_REMINDERS = "reminders";
    /**
     * This order fixes the cursor indexes that query reads: index 0 is id and index 7 is
     * alarm_enabled.
     */
    private static final String[] COLUMNS = {"id", "text", "date", "time", "repeating",
            "interval_count", "interval_unit", "alarm_enabled"};

    public ReminderRepository(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps SQLite from handing a deleted reminder's id to a new one.
        db.execSQL("CREATE TABLE " + TABLE_REMINDERS + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " text TEXT, date TEXT, time TEXT, repeating TEXT, interval_count TEXT,"
                + " interval_unit TEXT, alarm_enabled TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores a new reminder; its id is ignored and the stored one is returned.
     */
    public int addReminder(Reminder reminder) {
        // insert returns the new row id, or -1 when the insert fails, which the cast keeps as -1.
        return (int) getWritableDatabase().insert(TABLE_REMINDERS, null, toValues(reminder));
    }

    public void updateReminder(Reminder reminder) {
        // Matches by id; when no row has that id nothing changes and no error is raised.
        getWritableDatabase().update(TABLE_REMINDERS, toValues(reminder), "id = ?",
                new String[]{Integer.toString(reminder.getId())});
    }

    public void deleteReminder(Reminder reminder) {
        getWritableDatabase().delete(TABLE_REMINDERS, "id = ?",
                new String[]{Integer.toString(reminder.getId())});
    }

    /**
     * Returns null when no reminder has this id.
     */
    public Reminder getReminder(int id) {
        List<Reminder> reminders = query("id = ?", new String[]{Integer.toString(id)});
        // Ids are the primary key, so at most one row comes back.
        return reminders.isEmpty() ? null : reminders.get(0);
    }

    public List<Reminder> getAllReminders() {
        return query(null, null);
    }

    private List<Reminder> query(String selection, String[] selectionArgs) {
        List<Reminder> reminders = new ArrayList<>();
        // Ordering by id gives insertion order; any date order is up to the caller.
        Cursor cursor = getReadableDatabase().query(TABLE_REMINDERS, COLUMNS, selection,
                selectionArgs, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                reminders.add(new Reminder(cursor.getInt(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3), cursor.getString(4),
                        cursor.getString(5), cursor.getString(6), cursor.getString(7)));
            }
        } finally {
            // Closed in finally so a failing read still releases the cursor.
            cursor.close();
        }
        return reminders;
    }

    /**
     * The id is left out, so insert assigns a fresh one and update never rewrites the key.
     */
    private static ContentValues toValues(Reminder reminder) {
        ContentValues values = new ContentValues();
        values.put("text", reminder.getText());
        values.put("date", reminder.getDate());
        values.put("time", reminder.getTime());
        values.put("repeating", reminder.getRepeating());
        values.put("interval_count", reminder.getIntervalCount());
        values.put("interval_unit", reminder.getIntervalUnit());
        values.put("alarm_enabled", reminder.getAlarmEnabled());
        return values;
    }
}
