package com.galritix.android.view;

/**
 * A listener that is notified of overscrolling
 * events.
 */
public interface OverscrollListener {
    /**
     * isTop is true when the overscroll passed the threshold at the top.
     */
    public void onOverscroll(boolean isTop);
}
