/*
 * Declares the app's SQLite database file and schema version, and registers the one HistoryTable
 * instance as its only table with the helper library's SQLite base class.
 */
package com.lc.ss.db;

import com.zcx.helper.db.SQLite;
import com.zcx.helper.db.SQLiteInit;
import com.zcx.helper.db.SQLiteTable;

@SQLiteInit(name = "xsd.db", version = 2)
public class BaseDB extends SQLite {

    public static HistoryTable HistoryTable = new HistoryTable();

    @Override
    protected SQLiteTable[] createSQLiteTables() {
        return new SQLiteTable[]{HistoryTable};
    }
}
