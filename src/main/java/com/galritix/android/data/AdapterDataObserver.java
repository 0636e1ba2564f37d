/*
 * Relays data set events from a cursor to its CursorAdapter, setting the adapter's package-private
 * dataValid flag first so the adapter's own observers read the new state when notified.
 */
package com.galritix.android.data;

import android.database.DataSetObserver;

final class AdapterDataObserver extends DataSetObserver {

    private CursorAdapter adapter;

    AdapterDataObserver(CursorAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onChanged() {
        adapter.dataValid = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onInvalidated() {
        adapter.dataValid = false;
        adapter.notifyDataSetInvalidated();
    }
}
