/*
 * Immutable pair of Content-Type and full body text that HttpTask builds and hands to
 * ResponseHandler.parseResponse; the package-private constructor keeps creation inside the request
 * package.
 */
package com.galritix.android.worker.request;

/**
 * A response whose body was read fully on the worker thread before the handler sees it.
 */
public final class Response {

    private String contentType;
    private String body;

    Response(String contentType, String body) {
        this.contentType = contentType;
        this.body = body;
    }

    public final String getBody() {
        return body;
    }

    /**
     * The Content-Type header, or "" when the server sent none.
     */
    public final String getContentType() {
        return contentType;
    }
}
