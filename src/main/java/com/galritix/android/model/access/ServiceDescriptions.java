package com.galritix.android.model.access;

import com.galritix.android.cache.ModelCache;
import com.galritix.android.cache.ServiceDescriptionCache;
import com.galritix.android.model.ServiceDescription;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.TaskScheduler;
import com.galritix.android.worker.json.JsonRequest;
import com.galritix.android.worker.request.HttpMethod;

/**
 * Service descriptions are cached and reloaded as one whole list.
 */
public final class ServiceDescriptions extends CachedModelAccess<ServiceDescription> {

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
        // 604,800,000 read as milliseconds is 7 days.
        return 604800000L;
    }

    @Override
    protected final int fetchRemote(TaskScheduler taskscheduler, boolean flag, ResultCallback<Void> resultcallback)
    {
        // The callback gets no value; the descriptions are read from the cache.
        JsonRequest jsonrequest = new JsonRequest("services", HttpMethod.GET, flag, new ServiceDescriptionsResponseHandler(this, resultcallback));
        jsonrequest.enableOAuth();
        return taskscheduler.schedule(jsonrequest);
    }

    // Loads the whole list, then looks the single item up in the cache
    @Override
    protected final int fetchItem(TaskScheduler taskscheduler, String s, boolean flag, ResultCallback<ServiceDescription> resultcallback)
    {
        // The caller's flag is not passed on; true is always used.
        return loadIfStale(taskscheduler, true, new ServiceDescriptionResponseHandler(this, s, resultcallback));
    }
}
