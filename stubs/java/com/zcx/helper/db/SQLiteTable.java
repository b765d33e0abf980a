package com.zcx.helper.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app framework's table base (not served by any registry): a table of rows of
 * type T (the subclass's type argument), named after T, with an auto-increment _id and one text
 * column per public String field of T. Usable once its SQLite database is created.
 */
public abstract class SQLiteTable<T> {

    SQLiteOpenHelper helper;

    private Class<T> rowClass() {
        @SuppressWarnings("unchecked")
        Class<T> c = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return c;
    }

    private List<Field> columns() {
        List<Field> columns = new ArrayList<>();
        for (Field f : rowClass().getFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
                columns.add(f);
            }
        }
        return columns;
    }

    String name() {
        return rowClass().getSimpleName();
    }

    String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + name() + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns()) {
            sql.append(", ").append(f.getName()).append(" TEXT");
        }
        return sql.append(')').toString();
    }

    public void insert(T row) {
        ContentValues values = new ContentValues();
        for (Field f : columns()) {
            values.put(f.getName(), (String) read(f, row));
        }
        helper.getWritableDatabase().insert(name(), null, values);
    }

    /** Deletes the rows whose columns equal the row's non-null fields. */
    public void delete(T row) {
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        for (Field f : columns()) {
            Object v = read(f, row);
            if (v != null) {
                where.append(where.length() == 0 ? "" : " AND ").append(f.getName()).append(" = ?");
                args.add((String) v);
            }
        }
        helper.getWritableDatabase().delete(name(), where.length() == 0 ? null : where.toString(),
                args.toArray(new String[0]));
    }

    public void deleteAll() {
        helper.getWritableDatabase().delete(name(), null, null);
    }

    /** All rows, oldest first. */
    public List<T> queryAll() {
        return query("_id ASC");
    }

    /** All rows, newest first. */
    public List<T> queryAllByIDDesc() {
        return query("_id DESC");
    }

    private List<T> query(String order) {
        List<T> rows = new ArrayList<>();
        List<Field> columns = columns();
        try (Cursor c = helper.getReadableDatabase().query(name(), null, null, null, null, null, order)) {
            while (c.moveToNext()) {
                T row = rowClass().newInstance();
                for (Field f : columns) {
                    f.set(row, c.getString(c.getColumnIndexOrThrow(f.getName())));
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    private static Object read(Field f, Object row) {
        try {
            return f.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
