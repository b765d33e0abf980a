package com.lc.ss.db;

/**
 * A search word kept in the history table.
 */
public class History {
    public String name;
}
