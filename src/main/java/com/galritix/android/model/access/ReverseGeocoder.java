/*
 * Turns a latitude and longitude into a display address in a given language. geocode first looks
 * in ReverseGeocodeCache under a key made of the language plus a six-character geohash prefix. On
 * a hit it answers synchronously and returns -1. On a miss it schedules a GET to the Google
 * geocoding web service and gives the coordinates and language to ReverseGeocodeCallback.
 * pickAddress chooses among the service's political results, using haversineKm for the distances
 * it compares.
 */
package com.galritix.android.model.access;

import android.net.Uri;

import com.galritix.android.cache.ReverseGeocodeCache;
import com.galritix.android.model.ReverseGeocode;
import com.galritix.android.util.GeoHash;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.WorkerConnection;
import com.galritix.android.worker.request.HttpMethod;
import com.galritix.android.worker.request.HttpTask;
import com.galritix.android.worker.request.Request;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReverseGeocoder {

    /**
     * Returns the address of the first political result whose bounds are large enough and whose edges all lie
     * at least 0.3 km from the given point; otherwise the address of the last political result.
     */
    static String pickAddress(double latitude, double longitude, JSONObject response) throws JSONException {
        // A response without a results array throws JSONException; an empty array leaves the
        // address empty.
        JSONArray results = response.getJSONArray("results");
        String address = "";
        for (int i = 0; i < results.length(); i++) {
            JSONObject result = results.getJSONObject(i);
            JSONArray types = result.getJSONArray("types");
            boolean political = false;
            for (int j = 0; j < types.length(); j++) {
                // The match ignores case, so a type of "Political" also counts.
                if (types.getString(j).toLowerCase().equals("political")) {
                    political = true;
                    break;
                }
            }
            if (political) {
                // A political result without geometry.bounds throws JSONException rather than
                // being skipped.
                JSONObject bounds = result.getJSONObject("geometry").getJSONObject("bounds");
                double north = bounds.getJSONObject("northeast").getDouble("lat");
                double east = bounds.getJSONObject("northeast").getDouble("lng");
                double south = bounds.getJSONObject("southwest").getDouble("lat");
                double west = bounds.getJSONObject("southwest").getDouble("lng");
                // This is the length of the box from its northeast corner to its southwest corner.
                double diagonal = haversineKm(north, east, south, west);
                // The address is taken before the test, so if no result passes, the last political
                // result's address is returned.
                address = result.getString("formatted_address");
                // Each edge distance keeps one coordinate of the point fixed. For example, a 2 km
                // by 2 km box has a diagonal of about 2.83 km and its centre lies about 1 km from
                // every edge, so the result is accepted. A point 0.2 km inside the west edge
                // fails, and the loop moves on to the next result.
                if (diagonal >= 1.22 && Math.min(haversineKm(north, longitude, latitude, longitude),
                        Math.min(haversineKm(latitude, east, latitude, longitude),
                                Math.min(haversineKm(latitude, longitude, south, longitude),
                                        haversineKm(latitude, longitude, latitude, west)))) >= 0.3) {
                    return address;
                }
            }
        }
        return address;
    }

    private ReverseGeocoder() {

    }

    /**
     * Nearby points share a key, so one cached record serves every point in the same cell. With
     * language "en" the key is "en" followed by six geohash characters; a shorter hash is used
     * whole.
     */
    static String cacheKey(String localeLanguage, double latitude, double longitude) {
        // 6 characters of geohash is about a 1 km block on the equator
        String geoHash = GeoHash.encode(latitude, longitude);
        return localeLanguage + geoHash.substring(0, Math.min(geoHash.length(), 6));
    }

    public static int geocode(WorkerConnection worker, String localeLanguage, double latitude, double longitude, ResultCallback<ReverseGeocode> callback) {
        String cacheKey = cacheKey(localeLanguage, latitude, longitude);
        ReverseGeocodeCache cache = ReverseGeocodeCache.getInstance();
        ReverseGeocode record = cache.findById(cacheKey);
        // Only a cache miss reaches the network, and the scheduled task id is returned to the
        // caller.
        if (record == null) {
            return requestGeocode(worker, localeLanguage, latitude, longitude, callback);
        }
        // A hit is delivered on the calling thread, and -1 means that no task was scheduled.
        callback.onResult(record);
        return -1;
    }

    private static int requestGeocode(WorkerConnection worker, String localeLanguage, double latitude, double longitude, ResultCallback<ReverseGeocode> callback) {
        // Double.toString always uses a dot as the decimal separator, so the latlng value does not
        // depend on the device locale.
        Uri uri = new Uri.Builder()
                .scheme("https").authority("maps.googleapis.com")
                .appendEncodedPath("maps/api/geocode/json")
                .appendQueryParameter("latlng", Double.toString(latitude) + "," + Double.toString(longitude))
                .appendQueryParameter("language", localeLanguage)
                .appendQueryParameter("sensor", "true")
                .build();
        URL url;
        try {
            url = new URL(uri.toString());
        } catch (MalformedURLException e) {
            // should never happen
            throw new IllegalStateException();
        }
        HttpTask task = HttpTask.create(false);
        task.setRequest(new Request(HttpMethod.GET, url));
        task.setOAuthEnabled(false);
        task.setCallback(new ReverseGeocodeCallback(latitude, longitude, localeLanguage, callback));
        return worker.schedule(task);
    }

    /**
     * Great-circle distance in kilometres between two points (haversine formula).
     */
    static double haversineKm(double lat1, double lng1, double lat2, double lng2) {
        // With R at 6371 km, one degree of latitude along a meridian comes to about 111.19 km.
        final int R = 6371; // Radius of the earth in km
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lng2 - lng1);
        double a =
                Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                        Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                                Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double d = R * c;
        return d;
    }

}
