/*
 * Singleton cache table for Activity models. Besides the base id, json and updated columns, it
 * stores each activity's date as milliseconds in x_date. That integer column has a descending
 * index, so the activity list can read newest-first order straight from the table.
 */
package com.galritix.android.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.galritix.android.data.SqlUtils;
import com.galritix.android.model.Activity;
import com.galritix.android.model.Storable;
import com.galritix.android.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public final class ActivityCache extends ModelCache {

	private static final String COL_X_DATE = "x_date";

	private static ActivityCache instance = null;
	private ActivityCache() {}
	
	public final static ActivityCache getInstance() {
		synchronized(CardSummaryCache.class) {
			if (instance == null) {
				instance = new ActivityCache();
			}
		}
		
		return instance;
	}
	
	@Override
	public final String getTableName() {
		return "Activity";
	}

	@Override
	protected final int getTableVersion() {
		// Table version 2 gives a database version of 3 + 2 = 5 through ModelCache.getVersion.
		return 2;
	}

	@Override
	protected final Class<Activity> getModelClass() {
		return Activity.class;
	}

	@Override
	protected final List<String> getColumns() {
		List<String> cols = new ArrayList<String>(super.getColumns());
		cols.add(COL_X_DATE);
		return cols;
	}

	@Override
	protected final List<String> getColumnTypes() {
		List<String> types = new ArrayList<String>(super.getColumnTypes());
		types.add("Integer");
		return types;
	}

	@Override
	protected final void createIndexes(SQLiteDatabase db) {
		db.execSQL(SqlUtils.createIndex(getTableName(), "idxXDate", new String[] { COL_X_DATE + " desc" }));
	}
	
	@Override
	protected final void putExtraValues(Storable model, ContentValues values) {
		Activity activity = (Activity)model;
		// DateUtils turns the model's date into milliseconds, so SQLite orders the column
		// numerically.
		long date = DateUtils.toMillis(activity.getDate());
		values.put(COL_X_DATE, date);
	}
}
