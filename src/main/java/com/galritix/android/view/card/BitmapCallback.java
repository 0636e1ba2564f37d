/*
 * Receives a loaded map bitmap and, 600 ms later, hands it to a MapImageRunnable on the map view's
 * handler; load errors are ignored.
 */
package com.galritix.android.view.card;

import android.graphics.Bitmap;

import com.galritix.android.worker.ResultCallback;

final class BitmapCallback implements ResultCallback {
    final CardMapView mapView;

    BitmapCallback(CardMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public final void onResult(Object object) {
        Bitmap mapBitmap = (Bitmap) object;
        // The delay is in milliseconds and is posted to the map view's own handler.
        mapView.handler.postDelayed(new MapImageRunnable(this, mapBitmap), 600);
    }

    @Override
    public final void onError(Throwable t) {
    }
}
