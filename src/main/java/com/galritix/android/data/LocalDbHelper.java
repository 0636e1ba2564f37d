/*
 * Opens the local SQLite database and keeps each cache table in step with its declared version.
 * The database version is the sum of all table versions plus two, so raising any table's version
 * makes SQLiteOpenHelper call onUpgrade. A meta table stores one row per table with its version
 * and last update time. onUpgrade drops only tables whose stored version differs, then rebuilds
 * the meta table. Static helpers read and write the last update time and clear the tables listed
 * for clearing.
 */
package com.galritix.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galritix.android.cache.ActivityCache;
import com.galritix.android.cache.CardSummaryCache;
import com.galritix.android.cache.CountryCache;
import com.galritix.android.cache.ReverseGeocodeCache;
import com.galritix.android.cache.ServiceDescriptionCache;
import com.galritix.android.cache.UserCache;

/**
 * SQLiteOpenHelper to create database, manage the versions and control the
 * local cache lifetime.
 */
public final class LocalDbHelper extends SQLiteOpenHelper {

    private static final String META_TABLE = "LocalDb_meta";

    /**
     * Paired by index with metaColumnTypes. The name column is the primary key, so each table has
     * at most one meta row.
     */
    private static final String[] metaColumns = new String[]{
            "name", "version", "last_update"};

    private static final String[] metaColumnTypes = new String[]{
            "TEXT PRIMARY KEY", "INTEGER", "INTEGER"};


    /**
     * Every table here counts toward the database version and is handled by onCreate and
     * onUpgrade.
     */
    private static final DbTable[] tables = new DbTable[]{
            ActivityCache.getInstance(), UserCache.getInstance(),
            CardSummaryCache.getInstance(),ServiceDescriptionCache.getInstance(),
            CountryCache.getInstance(), ReverseGeocodeCache.getInstance()
    };

    /**
     * A subset of tables. ServiceDescriptionCache and CountryCache are not cleared by clearCaches.
     */
    private static final DbTable[] cacheTables = new DbTable[]{
            ActivityCache.getInstance(), UserCache.getInstance(),
            CardSummaryCache.getInstance(),ReverseGeocodeCache.getInstance()
    };



    public LocalDbHelper(Context context) {
        super(context, "local.db", null, computeVersion());
    }

    private static int computeVersion() {
        // For example, six tables at version 1 each give 2 + 6 = 8.
        int version = 1 + 1;
        for (DbTable table : tables) {
            version += table.getVersion();
        }
        return version;
    }

    @Override
    public final void onOpen(SQLiteDatabase dbs) {
        dbs.setLockingEnabled(true);
    }

    @Override
    public final void onCreate(SQLiteDatabase dbs) {
        createMetaTable(dbs);
        for (DbTable table : tables) {
            table.createTable(dbs);
        }
    }

    private static void createMetaTable(SQLiteDatabase dbs) {
        // Dropping first lets onUpgrade reuse this method to rebuild the meta table. That rebuild
        // discards every stored last update time.
        dbs.execSQL("DROP TABLE IF EXISTS " + META_TABLE);
        dbs.execSQL(SqlUtils.createTable(META_TABLE, metaColumns, metaColumnTypes));
        for (DbTable table : tables) {
            saveVersion(dbs, table);
        }
    }

    private static void saveVersion(SQLiteDatabase dbs, DbTable table) {
        ContentValues values = new ContentValues();
        values.put("name", table.getTableName());
        values.put("version", table.getVersion());
        // replace inserts or overwrites the row with this name. last_update is not set here, so it
        // is left null.
        dbs.replace(META_TABLE, null, values);
    }

    /**
     * Returns -1 when the table has no meta row. That never equals a real version, so such a table
     * is dropped on upgrade.
     */
    private static int readVersion(SQLiteDatabase dbs, DbTable table) {
        Cursor cursor = dbs.query(META_TABLE, new String[]{"version"},
                "name = ?", new String[]{table.getTableName()}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                return cursor.getInt(0);
            }
            return -1;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase dbs, int oldVersion, int newVersion) {
        for (DbTable table : tables) {
            if (readVersion(dbs, table) != table.getVersion()) {
                table.dropTable(dbs);
                saveVersion(dbs, table);
            }
        }
        // The rebuild comes after the loop so that readVersion still sees the old stored versions
        // while comparing.
        createMetaTable(dbs);
    }

    // ********************************* CACHE CONTROL *********************************

    public static void clearCaches() {
        for (DbTable table : cacheTables) {
            table.clearCache();
        }
    }

    public static void saveLastUpdate(SQLiteDatabase database, DbTable table, long lastUpdate) {
        ContentValues values = new ContentValues();
        values.put("name", table.getTableName());
        // replace() rewrites the whole row, so the version is written again with it.
        values.put("version", table.getVersion());
        values.put("last_update", lastUpdate);
        database.replace(META_TABLE, null, values);
    }

    /**
     * Returns -1 when the table has no meta row.
     */
    public static long readLastUpdate(SQLiteDatabase database, DbTable table) {
        Cursor cursor = database.query(META_TABLE, new String[]{"last_update"},
                "name = ?", new String[]{table.getTableName()}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                return cursor.getLong(0);
            }
            return -1;
        } finally {
            cursor.close();
        }
    }
}
