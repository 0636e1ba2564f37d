/*
 * Forwards content change notifications, including self notifications, from a cursor to its
 * CursorAdapter. Callbacks run on the Handler of the constructing thread.
 */
package com.galritix.android.data;

import android.database.ContentObserver;
import android.os.Handler;

final class CursorChangeObserver extends ContentObserver {
    private CursorAdapter adapter;

    public CursorChangeObserver(CursorAdapter adapter) {
        super(new Handler());
        this.adapter = adapter;
    }

    @Override
    public final boolean deliverSelfNotifications() {
        return true;
    }

    @Override
    public final void onChange(boolean selfChange) {
        adapter.onContentChanged();
    }
}
