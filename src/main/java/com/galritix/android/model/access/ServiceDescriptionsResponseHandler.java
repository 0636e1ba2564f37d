/*
 * Stores a decoded services reply. parseJson maps the JSON into ServiceDescription objects through
 * ServiceDescriptionsWrapper, empties ServiceDescriptionCache, then saves each description and
 * marks the cache updated in one SQLite transaction. onSuccess and onError forward to the optional
 * listener with a null result on success. ServiceDescriptionResponseHandler relies on this order,
 * because it reads a single item from the cache only after the whole list has been saved.
 */
package com.galritix.android.model.access;

import android.database.sqlite.SQLiteDatabase;

import com.galritix.android.App;
import com.galritix.android.cache.ServiceDescriptionCache;
import com.galritix.android.model.ServiceDescription;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.json.JsonResponseHandler;
import com.galritix.mapper.MappingException;
import com.galritix.mapper.impl.BasicObjectMapper;
import com.galritix.mapper.impl.FullObjectMapper;

import java.util.List;

import org.json.JSONObject;

final class ServiceDescriptionsResponseHandler
    implements JsonResponseHandler {

    ServiceDescriptionsResponseHandler(ServiceDescriptions servicedescriptions, ResultCallback listener)
    {
        this.servicedescriptions = servicedescriptions;
        this.listener = listener;
    }

    @Override
    public final Object parseJson(JSONObject json)
        throws MappingException
    {
        // BasicObjectMapper turns the org.json tree into mapper nodes, and FullObjectMapper fills
        // the wrapper from its "services" property.
        List<ServiceDescription> list = FullObjectMapper.decode(ServiceDescriptions.ServiceDescriptionsWrapper.class, BasicObjectMapper.encode(json)).getServiceDescriptions();
        // Clearing precedes the transaction, so the cache is emptied even when the save later
        // rolls back.
        ServiceDescriptionCache.getInstance().clearCache();
        SQLiteDatabase db = App.requireCacheManager().getWritableDatabase();
        // All saves and markUpdated commit together; any exception skips setTransactionSuccessful,
        // so endTransaction rolls them all back.
        db.beginTransaction();
        try
        {
            for(ServiceDescription description : list)
                description.save(db);
            // The update mark is written in the same transaction, so it is kept only if every
            // description was saved.
            ServiceDescriptionCache.getInstance().markUpdated(db);
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
        return null;
    }

    @Override
    public final void onSuccess(Object result)
    {
        if(listener != null)
            listener.onResult(null);
    }

    @Override
    public final void onError(Throwable error)
    {
        if(listener != null)
            listener.onError(error);
    }

    private ServiceDescriptions servicedescriptions;
    private ResultCallback listener;
}
