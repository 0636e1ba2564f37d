/*
 * Handles the HTTP reply of a reverse-geocoding lookup. parseResponse checks the content type,
 * passes the parsed JSON and the coordinates to ReverseGeocoder.pickAddress, and builds and saves
 * a ReverseGeocode record whose id is derived from the key and coordinates. The saved record is
 * returned as the result that onSuccess hands to the optional listener. Failures are rethrown
 * unwrapped and reach onError.
 */
package com.galritix.android.model.access;

import com.galritix.android.model.ReverseGeocode;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.request.Response;
import com.galritix.android.worker.request.ResponseHandler;

import org.json.JSONObject;

final class ReverseGeocodeCallback
    implements ResponseHandler {

    ReverseGeocodeCallback(double latitude, double longitude, String key, ResultCallback listener)
    {
        this.latitude = latitude;
        this.longitude = longitude;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public final Object parseResponse(Response response)
    {
        try
        {
            String contentType = response.getContentType();
            // A substring test, so a header such as "application/json; charset=utf-8" passes while
            // any other type throws.
            if(!contentType.contains("application/json"))
                throw new Exception("Content-type not expected: " + contentType);
            String body = response.getBody();
            // Parse failures are printed and passed on to onError; no record is saved.
            String address = "";
            try
            {
                address = ReverseGeocoder.pickAddress(latitude, longitude, new JSONObject(body));
            }
            catch(Throwable e)
            {
                e.printStackTrace();
                throw rethrow(e);
            }
            ReverseGeocode record = new ReverseGeocode();
            // The id combines the key and both coordinates through ReverseGeocoder.cacheKey, so a
            // later lookup with the same three values derives the same id.
            record.setId(ReverseGeocoder.cacheKey(key, latitude, longitude));
            record.setFormattedAddress(address);
            // save receives null in place of a database.
            record.save(null);
            // The record becomes the result that onSuccess passes to the listener.
            return record;
        }
        catch(Throwable thrown)
        {
            // Every throwable, the content-type Exception included, is rethrown as it is, so the
            // handler sees the original error.
            throw rethrow(thrown);
        }
    }

    @Override
    public final void onSuccess(Object o)
    {
        if(listener != null)
            listener.onResult(o);
    }

    @Override
    public final void onError(Throwable e)
    {
        if(listener != null)
            listener.onError(e);
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast to T is erased, so a checked throwable leaves unwrapped even though
        // parseResponse declares none; the RuntimeException return type lets callers write throw
        // rethrow(e).
        throw (T)thrown;
    }

    private double latitude;
    private double longitude;
    private String key;
    private ResultCallback listener;
}
