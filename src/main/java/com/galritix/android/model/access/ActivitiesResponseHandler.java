/*
 * Turns a decoded activity-stream reply into stored rows. parseJson decodes the JSON into Activity
 * objects, empties ActivityCache, then saves every activity and marks the cache updated in a
 * single SQLite transaction. onSuccess and onError only forward to the optional listener, and a
 * successful load always reports a null result.
 */
package com.galritix.android.model.access;

import android.database.sqlite.SQLiteDatabase;

import com.galritix.android.App;
import com.galritix.android.cache.ActivityCache;
import com.galritix.android.model.Activity;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.json.JsonResponseHandler;
import com.galritix.mapper.MappingException;
import com.galritix.mapper.impl.BasicObjectMapper;
import com.galritix.mapper.impl.FullObjectMapper;

import java.util.List;

import org.json.JSONObject;

final class ActivitiesResponseHandler
    implements JsonResponseHandler {

    ActivitiesResponseHandler(Activities activities, ResultCallback listener)
    {
        this.activities = activities;
        this.listener = listener;
    }

    @Override
    public final Object parseJson(JSONObject json)
        throws MappingException
    {
        // The org.json object is first turned into the mapper's node form by BasicObjectMapper,
        // then FullObjectMapper builds an ActivityWrapper from it, which runs its verb-based
        // readInto.
        List<Activity> list = FullObjectMapper.decode(Activities.ActivityWrapper.class, BasicObjectMapper.encode(json)).getActivities();
        // Clearing happens before the transaction starts, so the cache is emptied even if a save
        // later fails and the transaction rolls back.
        ActivityCache.getInstance().clearCache();
        SQLiteDatabase db = App.requireCacheManager().getWritableDatabase();
        // Every save and markUpdated share one transaction; if any of them throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back all the rows.
        db.beginTransaction();
        try
        {
            for(Activity activity : list)
                activity.save(db);
            ActivityCache.getInstance().markUpdated(db);
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
        // Callers learn of success only through onSuccess; the data itself is read back from the
        // cache.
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

    private Activities activities;
    private ResultCallback listener;
}
