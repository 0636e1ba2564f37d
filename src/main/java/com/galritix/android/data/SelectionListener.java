package com.galritix.android.data;

/**
 * Listener interface to listen selection changes.
 */
public interface SelectionListener {
    /**
     * Called after any key is checked or unchecked in CheckableListAdapter.
     */
    void onSelectionChanged();
}
