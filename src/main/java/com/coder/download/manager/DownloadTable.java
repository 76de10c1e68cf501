/*
 * Key-value table named downloads, with a TEXT primary key _key and a BLOB _value that holds a
 * Java-serialized object. getField supplies the column spec used by the inherited CREATE
 * statement. The static methods insert, replace, delete and read single rows by key, and
 * getDownload reads every row back as a DownProductBean. Each method opens the shared database
 * through DatabaseManager and closes it before returning.
 */
package com.coder.download.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.coder.download.bean.DownProductBean;
import com.coder.download.db.DatabaseManager;
import com.coder.download.db.DatabaseTable;
import com.coder.download.db.Field;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载数据表
 */
public class DownloadTable  extends DatabaseTable {
    public static String NAME = "downloads";
    public static String FIELD_KEY = "_key";
    public static String FIELD_VALUE = "_value";
    @Override
    public String getName() {
        return NAME;
    }
    @Override
    public String getField() {
        StringBuilder builder = new StringBuilder();
        builder.append(FIELD_KEY)
                .append(Field.TYPE_TEXT)
                .append(Field.PRIMARY_KEY)
                .append(Field.SEPARATOR)
                .append(FIELD_VALUE)
                .append(Field.TYPE_BLOB);

        return builder.toString();
    }
    /**
     * Returns the new row id, or -1 when the key is null or empty (checked before the database is
     * opened) or when the insert fails. A key that already exists makes SQLiteDatabase.insert
     * return -1 and leaves the old row unchanged.
     */
    public static long insert(String key, Object data) {
        if (TextUtils.isEmpty(key)) {
            Log.i("devtag", "download:insertTable:key null ");
            return -1;
        }
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        long result = -1;
        ContentValues values = new ContentValues();
        values.put(FIELD_KEY, key);

        // If serialization fails this is null, and the column is stored as NULL.
        byte[] byteArray = DatabaseTable.serialize(data);
        values.put(FIELD_VALUE, byteArray);

        result = db.insert(NAME, null, values);
        DatabaseManager.getInstance().closeDatabase();
        return result;
    }
    /**
     * Uses INSERT OR REPLACE: because _key is the primary key, a row with the same key is deleted
     * and written again, so this is the call for updating an entry. Returns -1 for a null or empty
     * key.
     */
    public static long replace(String key,Object data){
        if (TextUtils.isEmpty(key)){
            return -1;
        }
        SQLiteDatabase db= DatabaseManager.getInstance().openDatabase();
        long result=-1;
        ContentValues values=new ContentValues();
        values.put(FIELD_KEY,key);
        values.put(FIELD_VALUE,DatabaseTable.serialize(data));
        result=db.replace(NAME,null,values);
        DatabaseManager.getInstance().closeDatabase();
        return result;
    }
    /**
     * 按key删除记录
     */
    public static void deleteOfKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // The key is bound as a parameter rather than concatenated into the SQL.
        String sql = "delete from " + NAME + " where " + FIELD_KEY + "= ?";
        db.execSQL(sql, new Object[]{key});
        DatabaseManager.getInstance().closeDatabase();
    }
    /**
     * 通过key读取对象
     */
    public static Object getObject(String key) {
        // A null or empty key returns null without opening the database.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Object object = null;
        String sql = "select " + FIELD_VALUE +
                " from " + NAME +
                " where " + FIELD_KEY + "= ?";
        Cursor cursor = db.rawQuery(sql,new String[]{key});
        // The primary key allows at most one match. The result stays null when no row exists or
        // when deserialize fails.
        while (cursor.moveToNext()){
            byte[] blobResult = cursor.getBlob(cursor.getColumnIndex(FIELD_VALUE));
            object = DatabaseTable.deserialize(blobResult);
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return object;
    }
    /**
     * No ORDER BY is given, so the list follows SQLite's scan order. Rows that fail to deserialize
     * are added as null entries, and an empty table gives an empty list.
     */
    public static List<DownProductBean> getDownload(){

        List<DownProductBean> list=new ArrayList<>();
        SQLiteDatabase db=DatabaseManager.getInstance().openDatabase();
        String sql="select "+FIELD_VALUE
                +" from "+NAME;
        Cursor cursor=db.rawQuery(sql,null);
        while (cursor.moveToNext()){
            byte[] blobResult=cursor.getBlob(cursor.getColumnIndex(FIELD_VALUE));
            DownProductBean productBean = (DownProductBean) DatabaseTable.deserialize(blobResult);
            list.add(productBean);
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return list;
    }
}
