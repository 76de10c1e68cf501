/*
 * Base class for SQLite table definitions, plus static helpers that share the database through
 * DatabaseManager. Each subclass supplies a name and a column spec, and getSQLofCreate joins them
 * into a CREATE statement. onCreate runs that statement for every entry in TABLES. Each static
 * helper pairs openDatabase with closeDatabase around a single operation. serialize and
 * deserialize turn objects into BLOB bytes and back with Java serialization.
 */
package com.coder.download.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.coder.download.manager.DownloadTable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * desc:数据库创建表定义
 */
public abstract class DatabaseTable {
    private static final String TAG = "DatabaseTable";
    /**
     * The trailing space lets the table name be appended directly.
     */
    static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS ";

    /**
     * table
     */
    private static final DatabaseTable[] TABLES = {
            new DownloadTable()
    };

    /**
     * A new table is created only if it is listed in TABLES; IF NOT EXISTS leaves tables that
     * already exist untouched.
     */
    protected static void onCreate(SQLiteDatabase sqLiteDatabase) {
        for (DatabaseTable table : TABLES) {
            Log.i(TAG, "onCreate");
            sqLiteDatabase.execSQL(table.getSQLofCreate());
        }
    }

    //返回创建表的SQL
    public String getSQLofCreate() {
        // For DownloadTable this yields "CREATE TABLE IF NOT EXISTS downloads(_key TEXT PRIMARY
        // KEY,_value BLOB)".
        StringBuilder builder = new StringBuilder();
        builder.append(CREATE_TABLE)
                .append(getName())
                .append('(')
                .append(getField())
                .append(')');
        return builder.toString();
    }

    public abstract String getName();

    /**
     * 返回当前表的字段属性和字段名和主键
     */
    public abstract String getField();

    /**
     * 删除某个表全部数据
     */
    public static void deleteAll(String tableName) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        db.delete(tableName, null, null);
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * 某个表是否为空
     */
    public static boolean isEmpty(String tableName) {
        // Stays false if the count query returns no row, so true means a count of exactly 0 was
        // read.
        boolean result = false;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String sql = "select count(*) from " + tableName;
        Cursor cur = db.rawQuery(sql, null);
        if (cur.moveToNext()) {
            if (cur.getInt(0) == 0) {
                result = true;
            } else {
                result = false;
            }
        }
        cur.close();
        DatabaseManager.getInstance().closeDatabase();
        return result;
    }

    /**
     * Returns null if writing throws an IOException, which includes an object that is not
     * Serializable.
     */
    public static byte[] serialize(Object object) {
        ObjectOutputStream oos;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] result = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            //将流序列化成byte输出
            result = baos.toByteArray();
            Log.i("devtag", "result>>" + result);
            oos.close();
            baos.close();
        } catch (IOException e) {
            Log.i("devtag", "result exception >>" + e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null on any read failure, including an unknown class; the cast to T is unchecked, so
     * callers cast the Object result themselves. A null array fails in the ByteArrayInputStream
     * constructor, which is outside the try.
     */
    public static <T extends Object> Object deserialize(byte[] bytes) {
        ObjectInputStream ois = null;
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        T myObject = null;
        try {
            ois = new ObjectInputStream(bais);
            myObject = (T) ois.readObject();
            ois.close();
            bais.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myObject;
    }
}
