package com.galritix.android.view.stateView;

/**
 * Empty marker type, kept in StateEntry.marker, with no members to implement.
 */
public interface StateMarker {
}
