package com.galritix.android.model.access;

import com.galritix.android.cache.ServiceDescriptionCache;
import com.galritix.android.model.ServiceDescription;
import com.galritix.android.worker.ResultCallback;

/**
 * Turns the full-list load into a single result looked up by id.
 */
final class ServiceDescriptionResponseHandler
    implements ResultCallback {

    ServiceDescriptionResponseHandler(ServiceDescriptions servicedescriptions1, String s, ResultCallback resultcallback)
    {
        servicedescriptions = servicedescriptions1;
        key = s;
        listener = resultcallback;
    }

    @Override
    public final void onResult(Object obj)
    {
        // Runs after the list load reports success and reads the item by key from the cache.
        ServiceDescription servicedescription = (ServiceDescription)ServiceDescriptionCache.getInstance().findById(key);
        // The listener is called without a null check, so it must be set.
        listener.onResult(servicedescription);
    }

    @Override
    public final void onError(Throwable throwable)
    {
        listener.onError(throwable);
    }

    private ServiceDescriptions servicedescriptions;
    private String key;
    private ResultCallback listener;
}
