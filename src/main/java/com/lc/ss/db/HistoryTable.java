package com.lc.ss.db;

import com.zcx.helper.db.SQLiteTable;

/**
 * The search history: one row per word, in the order the words were searched.
 */
public class HistoryTable extends SQLiteTable<History> {
}
