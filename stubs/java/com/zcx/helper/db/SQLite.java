package com.zcx.helper.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zcx.helper.util.UtilApp;

/**
 * Stand-in for the app framework's database base (not served by any registry): the Android SQLite
 * database named by the subclass's @SQLiteInit, holding the subclass's tables. Creating it hands
 * the database to those tables; a new version drops and recreates them.
 */
public abstract class SQLite {

    protected abstract SQLiteTable[] createSQLiteTables();

    public SQLite() {
        SQLiteInit init = getClass().getAnnotation(SQLiteInit.class);
        final SQLiteTable[] tables = createSQLiteTables();
        SQLiteOpenHelper helper = new SQLiteOpenHelper(UtilApp.context(), init.name(), null, init.version()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (SQLiteTable table : tables) {
                    db.execSQL(table.createSql());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                for (SQLiteTable table : tables) {
                    db.execSQL("DROP TABLE IF EXISTS " + table.name());
                }
                onCreate(db);
            }
        };
        for (SQLiteTable table : tables) {
            table.helper = helper;
        }
    }
}
