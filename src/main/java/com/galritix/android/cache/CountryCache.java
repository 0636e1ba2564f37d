/*
 * Singleton cache table for Country models. It adds an x_name column, indexed ascending as
 * idxName, that holds the country name as given.
 */
package com.galritix.android.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.galritix.android.data.SqlUtils;
import com.galritix.android.model.Country;
import com.galritix.android.model.Storable;

import java.util.ArrayList;
import java.util.List;

public class CountryCache extends ModelCache {

	private static final String COL_X_NAME = "x_name";

	@Override 
	public final String getTableName() {
		return "Country";
	}

	private static CountryCache instance = null;
	
	public final static CountryCache getInstance() {
		// Created on the first call; the lock makes concurrent first calls share one instance.
		synchronized(CountryCache.class) {
			if (instance == null) {
				instance = new CountryCache();
			}
		}
		
		return instance;
	}

	@Override
	protected final Class<Country> getModelClass() {
		return Country.class;
	}

	@Override
	protected final int getTableVersion() {
		return 2;
	}

	@Override
	protected final List<String> getColumns() {
		// x_name is appended after the three base columns, at the same position as its type in
		// getColumnTypes.
		List<String> cols = new ArrayList<String>(super.getColumns());
		cols.add(COL_X_NAME);
		return cols;
	}

	@Override
	protected final List<String> getColumnTypes() {
		List<String> types = new ArrayList<String>(super.getColumnTypes());
		types.add("String");
		return types;
	}

	@Override
	protected final void createIndexes(SQLiteDatabase db) {
		db.execSQL(SqlUtils.createIndex(getTableName(), "idxName", new String[] { COL_X_NAME + " asc" }));
	}
	
	@Override
	protected final void putExtraValues(Storable model, ContentValues values) {
		Country country = (Country)model;
		// Unlike the other name columns here, the name is stored without case conversion.
		values.put(COL_X_NAME, country.getName());
	}
}
