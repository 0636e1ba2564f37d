/*
 * Singleton cache table for ServiceDescription models. It adds an x_name text column, indexed
 * ascending, that stores each service name in upper case.
 */
package com.galritix.android.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.galritix.android.data.SqlUtils;
import com.galritix.android.model.ServiceDescription;
import com.galritix.android.model.Storable;

import java.util.ArrayList;
import java.util.List;

public class ServiceDescriptionCache extends ModelCache {

	private static final String COL_X_NAME = "x_name";

	@Override
	public final String getTableName() {
		return "ServiceDescription";
	}

	private static ServiceDescriptionCache instance = null;
	
	public final static ServiceDescriptionCache getInstance() {
		// The lock makes concurrent first calls share a single instance.
		synchronized(ServiceDescriptionCache.class) {
			if (instance == null) {
				instance = new ServiceDescriptionCache();
			}
		}
		
		return instance;
	}

	@Override
	protected final Class<ServiceDescription> getModelClass() {
		return ServiceDescription.class;
	}

	@Override
	protected final int getTableVersion() {
		// Database version 3 + 1 = 4 through ModelCache.getVersion.
		return 1;
	}

	@Override
	protected final List<String> getColumns() {
		// x_name is appended after the base columns, at the same position as its Text type in
		// getColumnTypes.
		List<String> cols = new ArrayList<String>(super.getColumns());
		cols.add(COL_X_NAME);
		return cols;
	}

	@Override
	protected final List<String> getColumnTypes() {
		List<String> types = new ArrayList<String>(super.getColumnTypes());
		types.add("Text");
		return types;
	}

	@Override
	protected final void createIndexes(SQLiteDatabase db) {
		db.execSQL(SqlUtils.createIndex(getTableName(), "idxXName", new String[] { COL_X_NAME + " asc" }));
	}
	
	@Override
	protected final void putExtraValues(Storable model, ContentValues values) {
		ServiceDescription service = (ServiceDescription)model;
		
		// Upper case makes ordering by x_name ignore letter case: "mail" and "Mail" both become
		// "MAIL".
		String name = service.getName().toUpperCase();
		 
		values.put(COL_X_NAME, name);
	}
}
