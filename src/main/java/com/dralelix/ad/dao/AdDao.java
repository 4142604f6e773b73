/*
 * Stores entity objects in SQLite tables and reads them back by reflection, matching each column
 * name to a declared field of the same spelling and moving every value as a String. One shared
 * instance holds the writable database from AdDatabaseManager. insertAll and
 * queryListInTransaction wrap insert, queryList and delete in a transaction, so a batch is written
 * at once and a table is drained only when every row could be read. Errors are printed and
 * swallowed, so callers get an empty or partial list instead of an exception.
 */
package com.dralelix.ad.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.dralelix.ad.db.AdDatabaseManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AdDao {
    private SQLiteDatabase database;
    private AdDatabaseManager dbManager;

    /**
     * If the manager cannot be obtained, the failure is only printed and database stays null, so
     * each later call fails inside its own try block.
     */
    public AdDao(Context context) {
        try {
            dbManager = AdDatabaseManager.getInstance(context);
            database = dbManager.getDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static AdDao instance;

    /**
     * The Context of the first call is the one used; later calls get the same object whatever they
     * pass.
     */
    public static AdDao getInstance(Context context) {
        if (instance == null) {
            instance = new AdDao(context);
        }
        return instance;
    }

    /**
     * Reads every row of the table into a new instance of clazz,
     * setting the field named after each column to the column's string value.
     * 
     * @param clazz
     *            entity class with a field per column
     * @return List<T>
     */
    public <T> ArrayList<T> queryList(String tableName, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<T>();
        T object = null;
        Cursor cursor = null;
        try {
            cursor = database.query(tableName, null, null, null, null, null, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                try {
                    object = clazz.newInstance();
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        Object value = cursor.getString(i);
                        // A column without a same-named field throws NoSuchFieldException, which
                        // drops this whole row but lets the loop go on; a field that is not a
                        // String makes field.set throw IllegalArgumentException, which ends the
                        // scan through the outer catch.
                        Field field = clazz.getDeclaredField(cursor.getColumnName(i));
                        field.setAccessible(true);
                        field.set(object, value);
                        field.setAccessible(false);
                    }
                    list.add(object);

                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
                // Advancing outside the inner try keeps the cursor moving after a skipped row.
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Reads all rows of the table and then deletes them, within one transaction. When a row could
     * not be read, nothing is deleted and an empty list is returned, so the rows stay for a later
     * call.
     */
    public <T> ArrayList<T> queryListInTransaction(String tableName, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<T>();
        try {
            database.beginTransaction();
            try {
                list = queryList(tableName, clazz);
                // A shorter list means rows were skipped, e.g. 5 rows where one has an unmapped
                // column give 4 < 5; returning before setTransactionSuccessful makes
                // endTransaction roll back, so the rows stay.
                if (list.size() < DatabaseUtils.queryNumEntries(database, tableName)) {
                    return new ArrayList<T>();
                }
                delete(tableName);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Every declared field of o becomes a column of the same name holding its value cast to
     * String; a null value is stored as NULL, and a field of another type throws
     * ClassCastException, which the outer catch swallows so no row is inserted.
     */
    public void insert(String tableName, Object o) {
        try {
            Field[] fields = o.getClass().getDeclaredFields();
            ContentValues values = new ContentValues();
            for (Field field : fields) {
                String name;
                String value;
                try {
                    field.setAccessible(true);
                    value = (String) field.get(o);
                    name = field.getName();
                    values.put(name, value);
                    field.setAccessible(false);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            database.insert(tableName, null, values);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> void insertAll(String tableName, List<T> list) {
        try {
            if (null != list && list.size() > 0) {
                // One transaction covers the whole batch; insert swallows its own errors, so a
                // failed row is left out while the rest still commit.
                database.beginTransaction();
                try {
                    for (int i = 0; i < list.size(); i++) {
                        T object = list.get(i);
                        if (null != object) {
                            insert(tableName, object);
                        }
                    }
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    database.endTransaction();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void delete(String tableName) {
        try {
            // A null where clause removes every row of the table.
            database.delete(tableName, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
