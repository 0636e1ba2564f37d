/*
 * Base for tables that cache models as JSON rows keyed by id, each with an updated timestamp.
 * Subclasses add sortable columns through getColumns, getColumnTypes, putExtraValues and
 * createIndexes. save writes a row and keeps its timestamp in a small in-memory LRU, and
 * getUpdatedTime and isUpToDate compare a model's timestamp with the stored one. A separate data
 * version, stored through LocalDbHelper and mirrored in a field, records when the whole table was
 * last refreshed. markUpdated sets it to now; invalidate and clearCache set it to 0.
 */
package com.galritix.android.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.support.v4.util.LruCache;

import com.galritix.android.App;
import com.galritix.android.data.DbTable;
import com.galritix.android.data.LocalDbHelper;
import com.galritix.android.data.ModelCursor;
import com.galritix.android.data.SqlUtils;
import com.galritix.android.model.Storable;
import com.galritix.mapper.MappingException;
import com.galritix.mapper.impl.BasicObjectMapper;
import com.galritix.mapper.impl.FullObjectMapper;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public abstract class ModelCache<T extends Storable> implements DbTable {
	
	protected static final String COL_ID = "id";
	protected static final String COL_JSON = "json";
	protected static final String COL_UPDATED = "updated";
	
	/**
	 * Base columns every table has; queries read these, and read subclass extras only when they
	 * are passed as additional columns.
	 */
	private static final String[] columns = {
		COL_ID, COL_JSON, COL_UPDATED
	};
	
	private static final String[] columnTypes = {
		"TEXT PRIMARY KEY", "TEXT", "INTEGER"
	};

	protected abstract Class<T> getModelClass();
	protected abstract int getTableVersion();
	
	protected List<String> getColumns() {
		return Arrays.asList(columns);
	}
	
	protected List<String> getColumnTypes() {
		return Arrays.asList(columnTypes);
	}
	
	protected void createIndexes(SQLiteDatabase db) {
		// default is to not create any indexes
	}
	
	// overridden by subclasses to add any necessary extra values!
	protected void putExtraValues(T model, ContentValues values) {}
	
	/**
	 * Holds the updated value of up to 20 recently saved or looked-up ids, saving a query in
	 * getUpdatedTime.
	 */
	private LruCache<String, Long> timestamps = new LruCache<String, Long>(20);
	/**
	 * -1 means the data version has not been read from the database yet.
	 */
	private long dataVersion = -1;

	private BasicObjectMapper jsonConverter = new BasicObjectMapper();
	private FullObjectMapper modelMapper = new FullObjectMapper();

	/**
	 * Writes or overwrites the row for the model's id; a null db means the app's writable cache
	 * database. A mapping failure is printed and nothing is written.
	 */
	public final void save(T model, SQLiteDatabase db) {
		try {
			// give the model a timestamp if it didn't already have one
			if (model.getLastUpdate() == null) {
				// The model itself is stamped, so the caller also sees the new time.
				model.setLastUpdate(System.currentTimeMillis());
			}
			
			final JSONObject json = (JSONObject)jsonConverter.toObject(modelMapper.toNode(model));
			final ContentValues values = new ContentValues();
			values.put(COL_ID, model.getId());
			values.put(COL_JSON, json.toString());
			values.put(COL_UPDATED, model.getLastUpdate());
			
			putExtraValues(model, values);
			
			if (db == null) {
				db = App.requireCacheManager().getWritableDatabase();
			}
			
			// replace inserts the row, or overwrites an existing row with the same primary key id.
			db.replace(getTableName(), null, values);

			timestamps.put(model.getId(), model.getLastUpdate());
		}
		catch (MappingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the stored updated value, or -1 when no row has this id; a -1 result is not put in
	 * the LRU.
	 */
	public final long getUpdatedTime(String id) {
		Long value = timestamps .get(id);
		if (value != null) {
			return value;
		} else {
			SQLiteDatabase db = App.requireCacheManager().getReadableDatabase();
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables(getTableName());
			qb.appendWhere("id = ");
			qb.appendWhereEscapeString(id);
			Cursor c = qb.query(db, new String[] { COL_UPDATED }, null, null, null, null, null);
			try {
				if (c.moveToNext()) {
					long updated = c.getLong(0);
					timestamps.put(id, updated);
					return updated;
				} else {
					return -1;
				}
			} finally {
				c.close();
			}
		}
	}
	
	@Override
	public final void clearCache() {
		final SQLiteDatabase db = App.requireCacheManager().getReadableDatabase();
		db.delete(getTableName(), null, null);
		// 0 marks the table stale; the field is then set to -1, so the next getDataVersion rereads
		// the stored value.
		setDataVersion(db, 0);
		
		// reset local copies of data version
		dataVersion = -1;
		timestamps.evictAll();
	}
	
	public final ModelCursor<T> query(String sortOrder) {
		return doQuery(sortOrder, null);
	}
	
	public final ModelCursor<T> queryWithColumns(String sortOrder, String[] additionalColumns) {
		return doQuery(sortOrder, additionalColumns);
	}
	
	private ModelCursor<T> doQuery(String sortOrder, String[] additionalColumns) {
		final String[] cols;
		
		if (additionalColumns == null) {
			cols = columns;
		} else {
			// join fixed and variable columns together
			cols = new String[columns.length + additionalColumns.length];
			System.arraycopy(columns, 0, cols, 0, columns.length);
			System.arraycopy(additionalColumns, 0, cols, columns.length, additionalColumns.length);
		}
		
		final Cursor c = App.requireCacheManager().getReadableDatabase().query(
			getTableName(), cols,
			null, null, null, null,
			sortOrder
		);
		
		return new ModelCursor<T>(c, getModelClass());
	}
	
	public final T findById(String id) { 
		final SQLiteDatabase db = App.requireCacheManager().getReadableDatabase();
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(getTableName());
		qb.appendWhere("id = ");
		qb.appendWhereEscapeString(id);
		// Only the first row is read; id is the primary key, so there is at most one.
		Cursor c = qb.query(db, columns, null, null, null, null, null);
		ModelCursor<T> cursor = new ModelCursor<T>(c, getModelClass());
		try {
			if (cursor.moveToNext()) {
				return cursor.getModel();
			} else {
				return null;
			}
		} finally {
			cursor.close();
		}
	}
	
	@Override
	public final int getVersion() {
		// Each table's version is offset by 3, so table version 2 gives 5.
		return 3 + getTableVersion();
	}
	
	@Override
	public final void createTable(SQLiteDatabase db) {
		// create table
		db.execSQL(SqlUtils.createTable(getTableName(), getColumns(), getColumnTypes()));
		// create indexes
		createIndexes(db);
	}
	
	@Override
	public final void dropTable(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + getTableName());
		// Dropping always recreates the empty table and its indexes.
		createTable(db);
	}
	
	public final long getDataVersion() {
		if (dataVersion == -1) {
			SQLiteDatabase db = App.requireCacheManager().getReadableDatabase();
			dataVersion = LocalDbHelper.readLastUpdate(db, this);
			
		}
		
		return dataVersion;
	}
	
	public final void markUpdated(SQLiteDatabase db) {
		long newVersion = System.currentTimeMillis();
		setDataVersion(db, newVersion);
	}
	
	/**
	 * The number of rows the table holds.
	 */
	public final long getCount() {
		return DatabaseUtils.queryNumEntries(App.requireCacheManager().getReadableDatabase(), getTableName());
	}

	public final void invalidate() {
		SQLiteDatabase db = App.requireCacheManager().getWritableDatabase();
		setDataVersion(db, 0);
	}

	private void setDataVersion(SQLiteDatabase db, long newVersion) {
		this.dataVersion = newVersion;
		LocalDbHelper.saveLastUpdate(db, this, newVersion);
	}
	
	public final boolean isUpToDate(T model) {
		if (model == null || model.getLastUpdate() == null) {
			return false;
		}

		long serverValue = model.getLastUpdate();
		long cachedValue = getUpdatedTime(model.getId());
		
		// Compares the values exactly. A missing row gives -1, which fails the comparison for any
		// other timestamp.
		return serverValue == cachedValue;
	}
}
