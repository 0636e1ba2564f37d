package com.galritix.android.view.stateView;

import android.view.View;

/**
 * Holds one state's child view and a marker, which StateView sets to null.
 */
final class StateEntry {
    View view;
    StateMarker marker;

    StateEntry() {
    }
}
