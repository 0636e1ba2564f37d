/*
 * Adapts the completion of a full service-description load into a single-item result. Once the
 * list has been refreshed, onResult looks up the stored key in ServiceDescriptionCache and passes
 * that entry, or whatever findById returns when the key is missing, to the listener. Errors pass
 * straight through.
 */
package com.galritix.android.model.access;

import com.galritix.android.cache.ServiceDescriptionCache;
import com.galritix.android.model.ServiceDescription;
import com.galritix.android.worker.ResultCallback;

final class ServiceDescriptionResponseHandler
    implements ResultCallback {

    ServiceDescriptionResponseHandler(ServiceDescriptions servicedescriptions, String key, ResultCallback listener)
    {
        this.servicedescriptions = servicedescriptions;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public final void onResult(Object result)
    {
        // The load's own result is ignored, since the list handler reports null; the item is read
        // back from the cache that was just refilled.
        ServiceDescription description = (ServiceDescription)ServiceDescriptionCache.getInstance().findById(key);
        // There is no null check here, unlike the other handlers, so a listener is required.
        listener.onResult(description);
    }

    @Override
    public final void onError(Throwable error)
    {
        listener.onError(error);
    }

    private ServiceDescriptions servicedescriptions;
    private String key;
    private ResultCallback listener;
}
