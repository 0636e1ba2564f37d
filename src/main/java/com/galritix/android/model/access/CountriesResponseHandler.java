/*
 * Stores a decoded countries reply. parseJson takes the list from the nested wrappers, appends one
 * extra country with id "--" and an empty name, empties CountryCache, then saves every country and
 * marks the cache updated in one SQLite transaction. The callbacks forward to the optional
 * listener, and success is reported with a null result.
 */
package com.galritix.android.model.access;

import android.database.sqlite.SQLiteDatabase;

import com.galritix.android.App;
import com.galritix.android.cache.CountryCache;
import com.galritix.android.model.Country;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.json.JsonResponseHandler;
import com.galritix.mapper.MappingException;
import com.galritix.mapper.impl.BasicObjectMapper;
import com.galritix.mapper.impl.FullObjectMapper;

import java.util.List;

import org.json.JSONObject;

final class CountriesResponseHandler
    implements JsonResponseHandler {

    CountriesResponseHandler(Countries countries, ResultCallback listener)
    {
        this.countries = countries;
        this.listener = listener;
    }

    @Override
    public final Object parseJson(JSONObject json)
        throws MappingException
    {
        // Both wrapper levels are unwrapped, so the reply must have a "countries" object;
        // getWrapper returns null if it is absent and the chained call then throws.
        List<Country> list = FullObjectMapper.decode(Countries.CountriesOuterWrapper.class, BasicObjectMapper.encode(json)).getWrapper().getCountries();
        // The extra entry goes in after decoding, so it is saved with the real countries and is
        // present after every refresh.
        Country country = new Country();
        country.setId("--");
        country.setName("");
        list.add(country);
        // The cache is emptied before the transaction begins, so it stays cleared even if saving
        // later fails.
        CountryCache.getInstance().clearCache();
        SQLiteDatabase db = App.requireCacheManager().getWritableDatabase();
        db.beginTransaction();
        // Every save, the extra entry included, and markUpdated commit together or roll back
        // together.
        try
        {
            for(Country each : list)
                each.save(db);
            CountryCache.getInstance().markUpdated(db);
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

    private Countries countries;
    private ResultCallback listener;
}
