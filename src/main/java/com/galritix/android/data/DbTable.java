package com.galritix.android.data;

import android.database.sqlite.SQLiteDatabase;

/**
 * Must be implemented by every table that is created when the database is created.
 */
public interface DbTable {

    /**
     * The name is the key of this table's row in the LocalDbHelper meta table.
     */
    String getTableName();
    void createTable(SQLiteDatabase database);
    /**
     * Each table's version feeds the database version. A change drops the table on upgrade.
     */
    int getVersion();
    void dropTable(SQLiteDatabase oldDatabase);

    void clearCache();
}
