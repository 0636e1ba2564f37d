/*
 * Shows the fetched map: it switches from the spinner to state 0, sets the bitmap, and drops the
 * marker in with a bounce.
 */
package com.galritix.android.view.card;

import android.graphics.Bitmap;
import android.view.animation.TranslateAnimation;

import com.galritix.android.util.DisplayUtil;
import com.galritix.android.view.anim.BounceInterpolator;

final class MapImageRunnable implements Runnable {
    private BitmapCallback callback;
    private Bitmap bitmap;

    MapImageRunnable(BitmapCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        callback.mapView.showState(0);
        callback.mapView.mapImage.setImageBitmap(bitmap);
        // The animation moves the marker from 100 dp above its place down to its layout position,
        // over 1000 ms.
        TranslateAnimation anim = new TranslateAnimation(0, 0, DisplayUtil.dpToPx(-100), 0);
        anim.setInterpolator(new BounceInterpolator());
        anim.setDuration(1000);
        callback.mapView.markerImage.startAnimation(anim);
    }
}
