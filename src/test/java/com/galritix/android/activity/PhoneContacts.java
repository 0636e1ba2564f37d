/*
 * Serves as an in-memory contacts ContentProvider for tests. insert appends each ContentValues to
 * rows. query answers either a contact-id lookup or a scan of the rows whose MIME type matches the
 * second selection argument. value lets a test read back what was inserted by taking the first row
 * of a kind. Update, delete and getType change nothing.
 */
package com.galritix.android.activity;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone's contacts provider, holding one contact: it keeps the rows inserted and
 * answers the queries for a contact's id and its data rows of one kind.
 */
public class PhoneContacts extends ContentProvider {
	/**
	 * Kept in insertion order and shared by insert, query and value; nothing ever removes a row.
	 */
	final List<ContentValues> rows = new ArrayList<>();

	/** The first value of the column in rows of that kind, or null. */
	String value(String mimeType, String column) {
		for (ContentValues row : rows)
			if (mimeType.equals(row.getAsString(ContactsContract.Data.MIMETYPE)))
				return row.getAsString(column);
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		rows.add(values);
		// The new id is the row count after adding, so the first insert yields uri/1 and the
		// second uri/2.
		return ContentUris.withAppendedId(uri, rows.size());
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		MatrixCursor cursor = new MatrixCursor(projection);
		// A URI whose first path segment is "contacts" is answered with one row holding only the
		// id parsed from its last segment, so the projection must then have exactly one column.
		if (uri.getPathSegments().get(0).equals("contacts")) {
			cursor.addRow(new Object[] { ContentUris.parseId(uri) });
			return cursor;
		}
		for (ContentValues row : rows) {
			// Only args[1] is read as the MIME type, so callers must pass at least two selection
			// arguments; a row lacking a projected column gives null in that cell.
			if (args[1].equals(row.getAsString(ContactsContract.Data.MIMETYPE))) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++)
					values[i] = row.get(projection[i]);
				cursor.addRow(values);
			}
		}
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
