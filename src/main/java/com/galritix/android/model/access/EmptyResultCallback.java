/*
 * Adapter that reports completion only. Whether the wrapped fetch succeeds or fails, the caller's
 * callback receives onResult(null) and never onError. A null callback is allowed and is skipped.
 */
package com.galritix.android.model.access;

import com.galritix.android.worker.ResultCallback;

final class EmptyResultCallback implements ResultCallback {

    private CachedModelAccess model;
    private ResultCallback callback;

    EmptyResultCallback(CachedModelAccess model ,ResultCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result) {
        if (callback != null) {
            callback.onResult(null);
        }
    }

    @Override
    public final void onError(Throwable error) {
        if (callback != null) {
            callback.onResult(null);
        }
    }

}
