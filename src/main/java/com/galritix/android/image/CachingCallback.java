/*
 * Stores each loaded bitmap weakly under its URL in ImageLoader.weakBitmaps, so a later load of
 * the same URL can reuse it while it is still in memory. Results and errors are then passed
 * unchanged to the wrapped callback.
 */
package com.galritix.android.image;

import android.graphics.Bitmap;

import com.galritix.android.worker.ResultCallback;

import java.lang.ref.WeakReference;

final class CachingCallback implements ResultCallback {

    private String url;

    private ResultCallback callback;

    CachingCallback(String url, ResultCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result) {
        Bitmap resultBitmap = (Bitmap) result;
        // do not put bitmap into cache, use weak hashmap directly
        ImageLoader.weakBitmaps.put(url,
                new WeakReference<Bitmap>(resultBitmap));
        callback.onResult(resultBitmap);
    }

    @Override
    public final void onError(Throwable e) {
        callback.onError(e);
    }

}
