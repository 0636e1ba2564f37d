package com.galritix.android.data;

/**
 * Holds the keys of the checked items of a list.
 */
public interface CheckableKeys {
    /**
     * Set the check state of an item.
     */
    void setChecked(String key, boolean checked);
}
