/*
 * Low-level counterpart of JsonResponseHandler: HttpTask calls parseResponse with the raw
 * Response, and its return value becomes the argument of onSuccess.
 */
package com.galritix.android.worker.request;

/**
 * parseResponse runs on the worker thread; onSuccess and onError run on the main thread.
 */
public interface ResponseHandler {
    Object parseResponse(Response response) throws Exception;

    void onSuccess(Object result);

    void onError(Throwable error);
}
