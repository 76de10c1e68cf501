/*
 * SQL fragments appended by getField implementations; each type and constraint begins with a space
 * so it can follow a column name directly.
 */
package com.coder.download.db;

public class Field
{
    public static final String TYPE_INTEGER = " INTEGER";
    public static final String TYPE_TEXT = " TEXT";
    public static final String TYPE_BLOB = " BLOB";
    public static final String AUTOINCREMENT = " AUTOINCREMENT";
    public static final String PRIMARY_KEY = " PRIMARY KEY";
    public static final String SEPARATOR = ",";
}
