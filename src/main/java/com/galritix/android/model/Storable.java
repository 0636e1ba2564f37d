/*
 * Combines Identifiable and LastUpdateHolder with a save step that writes the model into a given
 * SQLiteDatabase.
 */
package com.galritix.android.model;

import android.database.sqlite.SQLiteDatabase;

public interface Storable
    extends Identifiable, LastUpdateHolder
{

    public abstract void save(SQLiteDatabase database);
}
