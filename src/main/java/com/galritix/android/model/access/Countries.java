/*
 * Loads the country list for CachedModelAccess and keeps it for 90 days. fetchRemote POSTs a JSON
 * body to countries, and CountriesResponseHandler decodes the reply through CountriesOuterWrapper
 * and CountriesWrapper. The inner wrapper reads an object keyed by country id and sets each id
 * from its key. CountryCache is the store exposed to the base class.
 */
package com.galritix.android.model.access;

import android.text.format.DateUtils;

import com.galritix.a.mapping.ObjectReader;
import com.galritix.a.mapping.Property;
import com.galritix.a.mapping.TypeHint;
import com.galritix.android.cache.CountryCache;
import com.galritix.android.cache.ModelCache;
import com.galritix.android.model.Country;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.TaskScheduler;
import com.galritix.android.worker.json.JsonRequest;
import com.galritix.android.worker.request.HttpMethod;
import com.galritix.mapper.MappingException;
import com.galritix.mapper.Node;
import com.galritix.mapper.ObjectMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Countries extends CachedModelAccess<Country> {

    /**
     * Eagerly built singleton, shared by all callers.
     */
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
        // 90 days, in milliseconds: 90 × 86 400 000 = 7 776 000 000, which fits a long but would
        // overflow an int.
        return 90 * DateUtils.DAY_IN_MILLIS;
    }

    @Override
    protected final int fetchRemote(TaskScheduler scheduler, boolean forceRefresh, ResultCallback<Void> callback)
    {
        // Unlike the other lists, countries are requested with POST and a JSON body instead of
        // query parameters.
        JsonRequest request = new JsonRequest("countries", HttpMethod.POST, forceRefresh, new CountriesResponseHandler(this, callback));
        // -1 when the request could not be built or scheduled
        int taskId = -1;
        try
        {
            JSONObject body = new JSONObject();
            body.put("type", "flat");
            body.put("include_name", "1");
            // Requests the sizes "16", "32" and "64", sent as a JSON array of strings.
            body.put("sizes", new JSONArray(Arrays.asList(new String[] {
                "16", "32", "64"
            })));
            request.setJsonBody(body);
            request.enableOAuth();
            // Any exception while filling the body or scheduling is caught below, so the caller
            // sees only the -1 task id and no callback for that failure.
            taskId = scheduler.schedule(request);
        }
        catch(Exception e)
        {
        }
        return taskId;
    }

    /**
     * Matches the reply's outer "countries" property, whose value is an object decoded by
     * CountriesWrapper.
     */
    @TypeHint
    public static final class CountriesOuterWrapper
    {

        private CountriesWrapper wrapper;

        @Property(name = "countries")
        public final CountriesWrapper getWrapper()
        {
            return wrapper;
        }

        public final void setWrapper(CountriesWrapper wrapper)
        {
            this.wrapper = wrapper;
        }
    }

    /**
     * Builds the country list from a JSON object whose keys are ids, using readInto instead of
     * property mapping.
     */
    @TypeHint
    public static final class CountriesWrapper
        implements ObjectReader
    {

        private List<Country> countries;

        public final List<Country> getCountries()
        {
            return countries;
        }

        // Each key of the object is a country id, its value the country itself
        @Override
        public final void readInto(ObjectMapper mapper, Map<String, Node> map)
            throws MappingException
        {
            countries = new ArrayList<>();
            // The list follows the key set's iteration order, so the order of countries is
            // whatever the node map yields.
            Iterator<String> iterator = map.keySet().iterator();
            while(iterator.hasNext())
            {
                String id = iterator.next();
                Country country = mapper.readAs(Country.class, map.get(id));
                // The id comes from the key, not the body; for {"FR":{...},"DE":{...}} the list
                // holds two countries with ids FR and DE.
                country.setId(id);
                countries.add(country);
            }

        }
    }
}
