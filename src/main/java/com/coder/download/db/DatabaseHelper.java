/*
 * Opens the coder_download.db database. On its first creation, one onCreate call builds both the
 * DatabaseTable table and the DownloadManager task table.
 */
package com.coder.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.coder.download.manager.DownloadManager;

/**
 * 下载数据库：DatabaseTable 的表（downloads）和 DownloadManager 的下载任务表。
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "coder_download.db";
    private static final int DB_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DatabaseTable.onCreate(db);
        // Because the statement is CREATE TABLE IF NOT EXISTS, running it when the task table
        // already exists changes nothing.
        db.execSQL(DownloadManager.SQL_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
