package com.galritix.android.data;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galritix.android.model.Identifiable;
import com.galritix.android.worker.WorkerConnection;

/**
 * Adapter that binds the models of a {@link ModelCursor} to {@link BindableView}
 * rows and requeries the cursor on content change notifications.
 */
public class CursorAdapter<T extends Identifiable> extends BaseAdapter {

    private DataSetObserver observer = new AdapterDataObserver(this);

    /**
     * When true, a row that already shows a model with the same id is not rebound, even if other
     * fields changed.
     */
    private boolean checkIdChanges = true;

    /**
     * If true, the cursor is requeried on content change notifications.
     */
    private boolean autoRequery;
    private ModelCursor<T> cursor;

    /**
     * Package-private because AdapterDataObserver updates it on cursor data set events.
     */
    boolean dataValid;

    private int layoutResId;

    private CursorChangeObserver changeObserver;
    private LayoutInflater inflater;
    private WorkerConnection loader;

    public CursorAdapter(Context context, int childLayout, WorkerConnection loader,
                         ModelCursor<T> cursor) {
        boolean cursorPresent = cursor != null;
        this.autoRequery = true;
        this.cursor = cursor;
        this.dataValid = cursorPresent;
        this.layoutResId = childLayout;
        this.changeObserver = new CursorChangeObserver(this);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.loader = loader;
        if (cursorPresent) {
            cursor.registerContentObserver(changeObserver);
            cursor.registerDataSetObserver(observer);
        }
    }

    @Override
    public int getCount() {
        return dataValid && cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the shared cursor moved to this position, not a model. The next access moves it
        // again.
        if (dataValid && cursor != null) {
            cursor.moveToPosition(position);
            return cursor;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (dataValid && cursor != null) {
            // Returns 0 when the position cannot be reached. Otherwise it uses the model id hash,
            // which backs hasStableIds.
            return cursor.moveToPosition(position) ? cursor.getModel().getId().hashCode() : 0;
        }
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null cursor always leaves dataValid false, so the cursor is non-null past this check.
        if (!dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        boolean newView = convertView == null;
        BindableView view = (BindableView) convertView;
        if (convertView == null) {
            // Inflate a new view
            view = (BindableView) inflater.inflate(layoutResId, parent, false);
        }

        // Only rebind the view if it shows a different model.
        T model = cursor.getModel();
        // May be null for a view that was never bound.
        Identifiable old = view.getItem();
        if (!checkIdChanges || old == null || !model.getId().equals(old.getId())) {
            if (!newView) {
                // Not required on a new view
                view.setLoader(loader);
            }
            view.bind(model, loader);
        }
        return (View) view;
    }

    /**
     * Change the underlying cursor to a new cursor. If there is an existing cursor
     * it will be closed.
     *
     * @param newCursor The new cursor to be used
     */
    public void changeCursor(ModelCursor<T> newCursor) {
        // Passing the current cursor is a no-op. Otherwise the old cursor is unregistered and
        // closed before the swap.
        if (newCursor != cursor) {
            if (cursor != null) {
                cursor.unregisterContentObserver(changeObserver);
                cursor.unregisterDataSetObserver(observer);
                cursor.close();
            }
            cursor = newCursor;
            if (newCursor != null) {
                newCursor.registerContentObserver(changeObserver);
                newCursor.registerDataSetObserver(observer);
                dataValid = true;
                // notify the observers about the new cursor
                notifyDataSetChanged();
            } else {
                dataValid = false;
                // notify the observers about the lack of a data set
                notifyDataSetInvalidated();
            }
        }
    }

    /**
     * Called when the content observer on the cursor receives a change notification.
     * Requeries the cursor if auto-requery is enabled.
     */
    protected final void onContentChanged() {
        // Requerying fails on a closed cursor. A failed requery marks the data invalid.
        if (autoRequery && cursor != null && !cursor.isClosed()) {
            dataValid = cursor.requery();
        }
    }


}
