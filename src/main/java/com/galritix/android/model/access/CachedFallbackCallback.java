/*
 * Wraps a caller's callback around the refresh of a stale cached record. A fetched result passes
 * through unchanged, while a failed fetch hands the caller the stale record through onResult as if
 * the fetch had succeeded.
 */
package com.galritix.android.model.access;

import com.galritix.android.model.Storable;
import com.galritix.android.worker.ResultCallback;

final class CachedFallbackCallback implements ResultCallback {

    private CachedModelAccess model;
    private ResultCallback callback;
    private Storable cached;

    CachedFallbackCallback(CachedModelAccess model, ResultCallback callback, Storable cached) {
        this.model = model;
        this.callback = callback;
        this.cached = cached;
    }

    @Override
    public final void onResult(Object result) {
        callback.onResult(result);
    }

    @Override
    public final void onError(Throwable error) {
        callback.onResult(cached);
    }

}
