package com.galritix.android.view;

/**
 * A no-argument callback.
 */
public interface Actionable {
    /**
     * Called to run the action. Any state comes from the implementer.
     */
    public void perform();
}
