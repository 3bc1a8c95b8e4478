package com.dorvezo.abroad.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper that hands out one connection: a read goes through the writable database, so
 * readers and writers of the process share it and never meet a read-only copy or a lock between
 * two connections.
 */
public abstract class SQLiteOpenFixedHelper extends SQLiteOpenHelper {

    public SQLiteOpenFixedHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        return getWritableDatabase();
    }
}
