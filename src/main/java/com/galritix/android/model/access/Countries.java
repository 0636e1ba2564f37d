package com.galritix.android.model.access;

import com.galritix.android.cache.CountryCache;
import com.galritix.android.cache.ModelCache;
import com.galritix.android.model.Country;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.TaskScheduler;
import com.galritix.android.worker.json.JsonRequest;
import com.galritix.android.worker.request.HttpMethod;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Countries extends CachedModelAccess<Country> {

    private static final Countries instance = new Countries();


    private Countries()
    {
    }

    public static Countries getInstance()
    {
        return instance;
    }

    @Override
    public final ModelCache<Country> getStore()
    {
        return CountryCache.getInstance();
    }

    @Override
    protected final long getCacheLifetime()
    {
        // 0x1cf7c5800 is 7,776,000,000. Read as milliseconds, that is 90 days.
        return 0x1cf7c5800L;
    }

    @Override
    protected final int fetchRemote(TaskScheduler taskscheduler, boolean flag, ResultCallback<Void> resultcallback)
    {
        // POST, because the options travel as a JSON body.
        JsonRequest jsonrequest = new JsonRequest("countries", HttpMethod.POST, flag, new CountriesResponseHandler(this, resultcallback));
        // -1 when the request could not be built or scheduled
        int i = -1;
        // Every exception is swallowed here. The callback is then never called from this method;
        // only the -1 return reports it.
        try
        {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("type", "flat");
            jsonobject.put("include_name", "1");
            // The sizes are sent as strings, not numbers.
            jsonobject.put("sizes", new JSONArray(Arrays.asList(new String[] {
                "16", "32", "64"
            })));
            jsonrequest.setJsonBody(jsonobject);
            jsonrequest.enableOAuth();
            i = taskscheduler.schedule(jsonrequest);
        }
        catch(Exception exception)
        {
        }
        return i;
    }
}
