/*
 * buildRequest builds a POST only for POST and a GET for anything else.
 */
package com.galritix.android.worker.request;

/**
 * The HTTP verbs the app sends.
 */
public enum HttpMethod {
    GET, POST
}
