package com.galritix.android.view;

/**
 * Something whose content can be refreshed.
 */
public interface Refreshable {
    /**
     * Called to reload the content on demand.
     */
    public void refresh();
}
