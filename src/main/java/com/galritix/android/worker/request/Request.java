/*
 * Mutable description of one call that JsonRequest fills in and HttpTask reads when it builds the
 * Apache request. The body starts as null and the content type as application/json. setJsonBody
 * replaces only the body, while setFormBody also sets the content type, which nothing resets.
 */
package com.galritix.android.worker.request;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.nio.charset.Charset;

import org.json.JSONObject;

/**
 * Verb, absolute URL and an optional body, which HttpTask sends as application/json or, when set
 * as a form, as application/x-www-form-urlencoded.
 */
public final class Request {

    private HttpMethod method;
    private URL url;
    private byte[] body = null;
    private String contentType = "application/json";

    public Request(HttpMethod method, URL url) {
        this.method = method;
        this.url = url;
    }

    public final HttpMethod getMethod() {
        return method;
    }

    public final URL getUrl() {
        return url;
    }

    /**
     * The UTF-8 JSON body, or null when none was set.
     */
    public final byte[] getBody() {
        return body;
    }

    public final String getContentType() {
        return contentType;
    }

    public final void setJsonBody(JSONObject json) throws UnsupportedEncodingException {
        // JSONObject.toString gives compact JSON, encoded here as UTF-8 bytes.
        body = json.toString().getBytes("UTF-8");
    }

    /**
     * An already encoded form, whose parameters the OAuth signature covers.
     */
    public final void setFormBody(String form) {
        // Unlike setJsonBody, a Charset is passed, so no checked exception is declared.
        body = form.getBytes(Charset.forName("UTF-8"));
        contentType = "application/x-www-form-urlencoded";
    }
}
