/*
 * Failure for a reply outside 2xx, carrying the numeric status and, when the body parsed, the
 * error JSON; the message reads like "HTTP status 404".
 */
package com.galritix.android.worker.request;

import org.json.JSONObject;

/**
 * A reply with a status outside 2xx. errorJson is its body as a JSON object, or null when the body
 * is not one.
 */
public final class HttpStatusException extends Exception {

    private int statusCode;
    private JSONObject errorJson;

    public HttpStatusException(int statusCode, JSONObject errorJson) {
        super("HTTP status " + statusCode);
        this.statusCode = statusCode;
        this.errorJson = errorJson;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final JSONObject getErrorJson() {
        return errorJson;
    }
}
