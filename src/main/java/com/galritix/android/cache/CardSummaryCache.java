/*
 * Singleton cache table named CardSummary for Contact models. It adds an x_name text column,
 * indexed ascending, that holds each contact's full name in upper case.
 */
package com.galritix.android.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.galritix.android.data.SqlUtils;
import com.galritix.android.model.Contact;
import com.galritix.android.model.Storable;

import java.util.ArrayList;
import java.util.List;

public class CardSummaryCache extends ModelCache {

	private static final String COL_X_NAME = "x_name";

	@Override
	public final String getTableName() {
		return "CardSummary";
	}

	private static CardSummaryCache instance = null;
	private CardSummaryCache() {}
	
	public final static CardSummaryCache getInstance() {
		synchronized(CardSummaryCache.class) {
			if (instance == null) {
				instance = new CardSummaryCache();
			}
		}
		
		return instance;
	}

	@Override
	protected final Class<Contact> getModelClass() {
		return Contact.class;
	}

	@Override
	protected final int getTableVersion() {
		// Version 2 here means database version 3 + 2 = 5 through ModelCache.getVersion.
		return 2;
	}

	@Override
	protected final List<String> getColumns() {
		// Extends the base column list; getColumnTypes appends in the same order, so x_name pairs
		// with Text.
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
		Contact contact = (Contact)model;
		
		// Upper case makes ordering by x_name ignore letter case: "bob" and "Bob" both store
		// "BOB". toUpperCase uses the default locale.
		String name = contact.getFullname().toUpperCase();
		 
		values.put(COL_X_NAME, name);
	}
}
