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

// Referenced classes of package com.galritix.android.model.access:
//            Activities

final class ActivitiesResponseHandler
    implements JsonResponseHandler {

    ActivitiesResponseHandler(Activities activities1, ResultCallback resultcallback)
    {
        activities = activities1;
        listener = resultcallback;
    }

    @Override
    public final Object parseJson(JSONObject jsonobject)
        throws MappingException
    {
        List<Activity> list = FullObjectMapper.decode(Activities$ActivityWrapper.class, BasicObjectMapper.encode(jsonobject)).getActivities();
        // The cache is cleared first, so only the activities of this response remain stored.
        ActivityCache.getInstance().clearCache();
        SQLiteDatabase sqlitedatabase = App.requireCacheManager().getWritableDatabase();
        sqlitedatabase.beginTransaction();
        try
        {
            for(Activity activity : list)
                activity.save(sqlitedatabase);
            // The update is marked inside the transaction, after all rows. A failing save skips
            // setTransactionSuccessful, so neither the rows nor the mark commit.
            ActivityCache.getInstance().markUpdated(sqlitedatabase);
            sqlitedatabase.setTransactionSuccessful();
        }
        finally
        {
            sqlitedatabase.endTransaction();
        }
        // No value; the listener gets null and reads the activities from the cache.
        return null;
    }

    @Override
    public final void onSuccess(Object obj)
    {
        if(listener != null)
            listener.onResult(null);
    }

    @Override
    public final void onError(Throwable throwable)
    {
        if(listener != null)
            listener.onError(throwable);
    }

    private Activities activities;
    private ResultCallback listener;
}
