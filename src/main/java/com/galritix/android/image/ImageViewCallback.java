/*
 * Puts a loaded bitmap into the ImageView if the view is still reachable. A null bitmap, a
 * collected view or an error leaves the view's current image unchanged.
 */
package com.galritix.android.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.galritix.android.worker.ResultCallback;

import java.lang.ref.WeakReference;

final class ImageViewCallback implements ResultCallback {

    private WeakReference viewRef;

    ImageViewCallback(WeakReference imageRef) {
        viewRef = imageRef;
    }

    @Override
    public final void onResult(Object result) {
        Bitmap bitmap = (Bitmap) result;

        ImageView view = (ImageView) viewRef.get();
        if (bitmap != null && view != null) {
            view.setImageBitmap(bitmap);
            view.invalidate();
        }
    }

    @Override
    public final void onError(Throwable e) {
    }

}
