/*
 * Handles the map face's Done button by flipping the card back to its front through the flip
 * container set in attach.
 */
package com.galritix.android.view.card;

import android.view.View;

final class MapDoneClickListener implements View.OnClickListener {
    private CardMapView mapView;

    MapDoneClickListener(CardMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public final void onClick(View button) {
        mapView.flipView.flipToFront(null);
    }
}
