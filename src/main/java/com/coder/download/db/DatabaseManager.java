/*
 * Keeps a single DatabaseManager that holds the helper and one shared SQLiteDatabase. The first
 * openDatabase opens it, and it is closed when the count of matching closeDatabase calls returns
 * to zero. DownloadManager wraps every query, insert, update and delete in such a pair.
 */
package com.coder.download.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Shares one database between threads: each openDatabase is paired with a closeDatabase, and the
 * database is closed when the last user closes it.
 */
public class DatabaseManager {
    private static DatabaseManager instance;
    private SQLiteOpenHelper mDatabaseHelper;
    private SQLiteDatabase mDatabase;
    /**
     * Counts openDatabase calls not yet matched by closeDatabase. With two threads open it is 2,
     * and the first close leaves the database open for the other thread.
     */
    private int mOpenCounter;

    /**
     * Called once from App.onCreate, before any table is used.
     */
    public static synchronized void initialize(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        // A later call keeps the same instance but swaps in the new helper, which is used at the
        // next open from a count of zero.
        instance.mDatabaseHelper = helper;
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName()
                    + " is not initialized, call initialize(..) first.");
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        mOpenCounter++;
        if (mOpenCounter == 1) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        mOpenCounter--;
        if (mOpenCounter == 0) {
            mDatabase.close();
        }
    }
}
