/*
 * Loads the activity stream for CachedModelAccess. fetchRemote schedules an OAuth GET on
 * activity_stream that asks for at most 30 entries. ActivitiesResponseHandler decodes the reply
 * through ActivityWrapper, which picks a concrete Activity subclass for each entry from its verb.
 * getStore hands ActivityCache to the base class as the local store. A single shared instance is
 * reachable through getInstance, and the private constructor keeps it the only one.
 */
package com.galritix.android.model.access;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import android.net.Uri;

import com.galritix.a.mapping.ObjectReader;
import com.galritix.a.mapping.Property;
import com.galritix.a.mapping.TypeHint;
import com.galritix.a.model.ArrayValue;
import com.galritix.a.model.ObjectValue;
import com.galritix.a.model.StringValue;
import com.galritix.android.cache.ActivityCache;
import com.galritix.android.cache.ModelCache;
import com.galritix.android.model.Activity;
import com.galritix.android.model.ActivityConnect;
import com.galritix.android.model.ActivityEmail;
import com.galritix.android.model.ActivityShare;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.TaskScheduler;
import com.galritix.android.worker.json.JsonRequest;
import com.galritix.android.worker.request.HttpMethod;
import com.galritix.mapper.MappingException;
import com.galritix.mapper.Node;
import com.galritix.mapper.ObjectMapper;
import com.galritix.mapper.impl.FullObjectMapper;

import org.json.JSONException;
import org.json.JSONObject;

public final class Activities extends CachedModelAccess<Activity> {

    /**
     * Eagerly built singleton; every caller shares the same access object and therefore the same
     * cache.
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
    protected final int fetchRemote(TaskScheduler scheduler, boolean forceRefresh, ResultCallback<Void> callback)
    {
        JsonRequest request;
        try
        {
            JSONObject options = new JSONObject();
            // Caps the stream at 30 entries; the options object travels as a JSON string in the
            // "json" query parameter.
            options.put("max_number", 30);
            // A Uri.Builder with no scheme or path renders only the encoded query, such as
            // "?json=%7B%22max_number%22%3A30%7D", so appending it to "activity_stream" yields the
            // full relative request path.
            String query = new Uri.Builder().appendQueryParameter("json", options.toString()).build().toString();
            request = new JsonRequest("activity_stream" + query, HttpMethod.GET, forceRefresh, new ActivitiesResponseHandler(this, callback));
        }
        catch(JSONException e)
        {
            // Building the options object fails only through JSONException; it surfaces as an
            // unchecked IllegalStateException, so fetchRemote declares no checked exception.
            throw new IllegalStateException();
        }
        // OAuth is switched on before scheduling, so the request goes out authenticated.
        request.enableOAuth();
        // The scheduler's task id is returned unchanged to the CachedModelAccess caller.
        return scheduler.schedule(request);
    }

    @Override
    public final ModelCache<Activity> getStore()
    {
        return ActivityCache.getInstance();
    }

    /**
     * Decodes the reply's "activity_stream" array by hand through readInto instead of relying on
     * plain property mapping.
     */
    @TypeHint
    public static final class ActivityWrapper
        implements ObjectReader
    {

        private List<Activity> activities;

        @Property(name = "activity_stream")
        public final List<Activity> getActivities()
        {
            return activities;
        }

        @Override
        public final void readInto(ObjectMapper mapper, Map<String, Node> map)
            throws MappingException
        {
            // Each readInto call starts a fresh list, so decoding a second reply never mixes its
            // entries with earlier ones.
            activities = new ArrayList<>();
            // The casts assume an array of objects, each with a string "verb"; any other shape
            // throws, a missing key included, and the whole decode stops.
            for(Node node : ((ArrayValue)map.get("activity_stream")).getItems())
            {
                // The concrete activity type follows from its verb; unknown verbs are skipped
                String verb = ((StringValue)((ObjectValue)node).getEntries().get("verb")).getText();
                Class<? extends Activity> activityClass;
                if("connect".equals(verb))
                    activityClass = ActivityConnect.class;
                else
                if("email".equals(verb))
                    activityClass = ActivityEmail.class;
                else
                if("share".equals(verb))
                    activityClass = ActivityShare.class;
                else
                    activityClass = null;
                // Entries with an unrecognised verb add nothing, so the list can be shorter than
                // the array; for verbs connect, like and share, only the connect and share entries
                // are kept.
                if(activityClass != null)
                    activities.add(mapper.readAs(activityClass, node));
            }
        }

        public final void setActivities(List<Activity> activities)
        {
            this.activities = activities;
        }
    }
}
