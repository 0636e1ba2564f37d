/*
 * Loads service descriptions for CachedModelAccess and keeps them for one week. fetchRemote GETs
 * the services list with OAuth, and ServiceDescriptionsResponseHandler stores it in
 * ServiceDescriptionCache. A single-item request never calls the server for one item. fetchItem
 * reloads the whole list through loadIfStale, and ServiceDescriptionResponseHandler then reads the
 * wanted id from the cache.
 */
package com.galritix.android.model.access;

import android.text.format.DateUtils;

import java.util.List;

import com.galritix.a.mapping.Property;
import com.galritix.a.mapping.TypeHint;
import com.galritix.android.cache.ModelCache;
import com.galritix.android.cache.ServiceDescriptionCache;
import com.galritix.android.model.ServiceDescription;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.TaskScheduler;
import com.galritix.android.worker.json.JsonRequest;
import com.galritix.android.worker.request.HttpMethod;

public final class ServiceDescriptions extends CachedModelAccess<ServiceDescription> {

    /**
     * Eagerly built singleton, shared by all callers.
     */
    private static final ServiceDescriptions instance = new ServiceDescriptions();


    private ServiceDescriptions()
    {
    }

    public static ServiceDescriptions getInstance()
    {
        return instance;
    }

    @Override
    public final ModelCache<ServiceDescription> getStore()
    {
        return ServiceDescriptionCache.getInstance();
    }

    @Override
    protected final long getCacheLifetime()
    {
        // One week: 7 × 86 400 000 = 604 800 000 milliseconds.
        return DateUtils.WEEK_IN_MILLIS;
    }

    @Override
    protected final int fetchRemote(TaskScheduler scheduler, boolean forceRefresh, ResultCallback<Void> callback)
    {
        // The caller's forceRefresh flag passes through to JsonRequest.
        JsonRequest request = new JsonRequest("services", HttpMethod.GET, forceRefresh, new ServiceDescriptionsResponseHandler(this, callback));
        request.enableOAuth();
        return scheduler.schedule(request);
    }

    // Loads the whole list, then looks the single item up in the cache
    @Override
    protected final int fetchItem(TaskScheduler scheduler, String id, boolean retry, ResultCallback<ServiceDescription> callback)
    {
        // loadIfStale is called with true, and the id reaches only the handler that reads the
        // cache after the load.
        return loadIfStale(scheduler, true, new ServiceDescriptionResponseHandler(this, id, callback));
    }

    /**
     * Maps the reply's "services" property onto a List of ServiceDescription through the annotated
     * getter and its setter.
     */
    @TypeHint
    public static final class ServiceDescriptionsWrapper
    {

        private List<ServiceDescription> descriptions;

        @Property(name = "services")
        public final List<ServiceDescription> getServiceDescriptions()
        {
            return descriptions;
        }

        public final void setServiceDescriptions(List<ServiceDescription> descriptions)
        {
            this.descriptions = descriptions;
        }
    }
}
