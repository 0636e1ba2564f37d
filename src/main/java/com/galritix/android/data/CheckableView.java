package com.galritix.android.data;

/**
 * Views implementing this interface react to selection events by the parent
 * {@link CheckableListAdapter}.
 */
public interface CheckableView {

    /** Return the key of this row. */
    String getKey();

    /** Called when check state has changed. */
    void setChecked(boolean checked);

    /**
     * The adapter registers itself here so the row can report check changes by its key.
     */
    void setCheckListener(CheckableKeys listener);
}
