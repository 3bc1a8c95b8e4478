/*
 * Keeps search keywords in a SQLite table, one row per addRecords call, so repeating a search adds
 * duplicate rows. getRecordsList folds the duplicates with GROUP BY and orders each keyword by its
 * newest row id, so searching a word again moves it to the front. Every instance uses the
 * process-wide helper, so the database is opened once. delRecords removes all rows of one keyword
 * and deleteAllRecords empties the table.
 */
package com.zaldavia.dev.libs.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史记录：每次搜索追加一条，列表按最近一次搜索排在前面。
 */
public class SqliteManager {

    private static final String DB_NAME = "search_history.db";
    private static final String TABLE = "records";
    private static final String COLUMN_NAME = "name";

    /**
     * Most entries getRecordsList returns.
     */
    private static final int MAX_RECORDS = 20;

    /**
     * One helper, and so one open database, for the whole process: the screen makes a new
     * SqliteManager for each search.
     */
    private static HistoryOpenHelper sharedHelper;
    private static Context sharedContext;

    private final HistoryOpenHelper helper;

    public SqliteManager(Context context) {
        synchronized (SqliteManager.class) {
            // The shared helper is replaced only when none exists yet or the application context
            // differs; otherwise each new instance reuses it.
            if (sharedHelper == null || sharedContext != context.getApplicationContext()) {
                sharedContext = context.getApplicationContext();
                sharedHelper = new HistoryOpenHelper(sharedContext);
            }
            helper = sharedHelper;
        }
    }

    public void addRecords(String name) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, name);
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Distinct keywords, newest first, at most MAX_RECORDS of them.
     */
    public List<String> getRecordsList() {
        List<String> records = new ArrayList<>();
        // Example: inserting apple (_id 1), pear (_id 2), then apple (_id 3) gives apple a
        // MAX(_id) of 3 and pear 2, so the list is apple, pear.
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT " + COLUMN_NAME + " FROM " + TABLE + " GROUP BY " + COLUMN_NAME
                        + " ORDER BY MAX(_id) DESC LIMIT " + MAX_RECORDS, null);
        try {
            while (cursor.moveToNext()) {
                records.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    public void delRecords(String name) {
        // Matches the keyword exactly through a bound argument, so every row of that keyword is
        // deleted, not only the newest.
        helper.getWritableDatabase().delete(TABLE, COLUMN_NAME + "=?", new String[]{name});
    }

    public void deleteAllRecords() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    private static class HistoryOpenHelper extends SQLiteOpenHelper {

        HistoryOpenHelper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_NAME + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
