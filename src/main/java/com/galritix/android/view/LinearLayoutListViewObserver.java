package com.galritix.android.view;

import android.database.DataSetObserver;

/**
 * A data observer to watch the {@link ListAdapter} associated with an
 * {@link LinearLayoutListView}.
 */
final class LinearLayoutListViewObserver extends DataSetObserver {

    private LinearLayoutListView owner;

    LinearLayoutListViewObserver(LinearLayoutListView owner) {
        this.owner = owner;
    }

    /**
     * Both a change and an invalidation rerun the id-based reconcile in the owner.
     */
    @Override
    public final void onChanged() {
        this.owner.refreshViews();
    }

    @Override
    public final void onInvalidated() {
        this.owner.refreshViews();
    }
}
