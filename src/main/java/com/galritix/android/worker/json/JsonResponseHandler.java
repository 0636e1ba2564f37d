/*
 * Callback contract for JsonRequest: parseJson turns the reply's JSON object into a result, and
 * that return value is what onSuccess later receives.
 */
package com.galritix.android.worker.json;

import com.galritix.mapper.MappingException;

import org.json.JSONObject;

/**
 * parseJson runs on the worker thread (database writes belong there); onSuccess and onError run on
 * the main thread.
 */
public interface JsonResponseHandler {
    Object parseJson(JSONObject json) throws MappingException;

    void onSuccess(Object result);

    void onError(Throwable error);
}
