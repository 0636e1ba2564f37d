/*
 * Wraps an Android Cursor and turns the JSON text in its json column into model objects of a given
 * class. getModel parses the current row into a JSONObject, encodes it with BasicObjectMapper and
 * decodes the result into the model class with FullObjectMapper. The other methods pass straight
 * through to the wrapped cursor, so callers position it with moveToPosition or moveToNext before
 * reading.
 */
package com.galritix.android.data;

import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;

import com.galritix.android.model.Identifiable;
import com.galritix.mapper.MappingException;
import com.galritix.mapper.impl.BasicObjectMapper;
import com.galritix.mapper.impl.FullObjectMapper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Type safe cursor wrapper that maps the json column to model objects.
 */
public final class ModelCursor<T extends Identifiable> {

    private Cursor cursor;
    private Class<T> modelClass;
    /**
     * Looked up once at construction. It is -1 when the cursor has no json column.
     */
    private int jsonColumn;

    public ModelCursor(Cursor cursor, Class<T> modelClass) {
        this.cursor = cursor;
        this.modelClass = modelClass;
        jsonColumn = this.cursor.getColumnIndex("json");
    }

    public T getModel() {
        // Reads the row at the current position, so the cursor must already be on a valid row.
        String json = cursor.getString(jsonColumn);
        // Stays null when the JSON is invalid or mapping fails, so callers can receive null.
        T model = null;
        try {
            JSONObject object = new JSONObject(json);
            model = FullObjectMapper.decode(modelClass, BasicObjectMapper.encode(object));
        } catch (JSONException e) {
            // Invalid json yields no model
        } catch (MappingException e) {
            // Mapping failures are printed, not thrown.
            e.printStackTrace();
        }
        return model;
    }

    public void close() {
        cursor.close();
    }

    public int getCount() {
        return cursor.getCount();
    }

    public int getPosition() {
        return cursor.getPosition();
    }

    public boolean isClosed() {
        return cursor.isClosed();
    }

    public boolean moveToNext() {
        return cursor.moveToNext();
    }

    public boolean moveToPosition(int position) {
        return cursor.moveToPosition(position);
    }

    public void registerContentObserver(ContentObserver observer) {
        cursor.registerContentObserver(observer);
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        cursor.registerDataSetObserver(observer);
    }

    public boolean requery() {
        return cursor.requery();
    }

    public void unregisterContentObserver(ContentObserver observer) {
        cursor.unregisterContentObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        cursor.unregisterDataSetObserver(observer);
    }

    public int getColumnIndex(String columns) {
        return cursor.getColumnIndex(columns);
    }

    public String getString(int i) {
        return cursor.getString(i);
    }
}
