package com.galritix.android.model.access;

import android.net.Uri;

import com.galritix.android.cache.ActivityCache;
import com.galritix.android.cache.ModelCache;
import com.galritix.android.model.Activity;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.TaskScheduler;
import com.galritix.android.worker.json.JsonRequest;
import com.galritix.android.worker.request.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

// Referenced classes of package com.galritix.android.model.access:
//            CachedModelAccess, ActivitiesResponseHandler

public final class Activities extends CachedModelAccess<Activity> {

    /**
     * The one shared instance; the constructor is private.
     */
    private static final Activities instance = new Activities();


    private Activities()
    {
    }

    public static Activities getInstance()
    {
        return instance;
    }

    @Override
    protected final int fetchRemote(TaskScheduler taskscheduler, boolean flag, ResultCallback<Void> resultcallback)
    {
        com.galritix.android.worker.json.JsonRequest jsonrequest;
        try
        {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("max_number", 30);
            // Yields only an encoded query string, "?json=%7B%22max_number%22%3A30%7D", so the
            // path becomes "activity_stream?json=..." with the JSON escaped.
            String s = (new android.net.Uri.Builder()).appendQueryParameter("json", jsonobject.toString()).build().toString();
            String s1 = String.valueOf("activity_stream").concat(String.valueOf(s));
            jsonrequest = new JsonRequest(s1, HttpMethod.GET, flag, new ActivitiesResponseHandler(this, resultcallback));
        }
        catch(JSONException jsonexception)
        {
            // A JSON error while building the query becomes an unchecked failure instead of a
            // request id.
            throw new IllegalStateException();
        }
        jsonrequest.enableOAuth();
        // The handler passes no value to the callback, so callers read the activities from the
        // cache.
        return taskscheduler.schedule(jsonrequest);
    }

    @Override
    public final ModelCache<Activity> getStore()
    {
        return ActivityCache.getInstance();
    }
}
