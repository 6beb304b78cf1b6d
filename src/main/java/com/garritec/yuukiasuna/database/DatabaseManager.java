/*
 * Keeps one SQLiteOpenHelper in a static field. initializeInstance must run before getInstance,
 * which returns null until then.
 */
package com.garritec.yuukiasuna.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the app's one SQLiteOpenHelper, so that the static DbHelper methods reach the database.
 */
public class DatabaseManager {
    private static DatabaseManager instance;
    private final SQLiteOpenHelper databaseHelper;

    private DatabaseManager(SQLiteOpenHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        // Later calls are ignored, so the first helper passed in wins.
        if (instance == null) {
            instance = new DatabaseManager(helper);
        }
    }

    public static synchronized DatabaseManager getInstance() {
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        // The helper keeps its open database, so repeated calls return the same one instead of
        // opening again.
        return databaseHelper.getWritableDatabase();
    }
}
