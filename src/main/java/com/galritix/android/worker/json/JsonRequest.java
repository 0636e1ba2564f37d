/*
 * Builds a JSON API call and hands it to the worker as an HttpTask. The constructor resolves the
 * URL against the configured API base, wraps the caller's JsonResponseHandler in JsonHandler and
 * wires request and handler into one task. The setters then change that same request and task.
 * Sessions.post shows the order in use: construct, set the body, enable OAuth, then schedule.
 */
package com.galritix.android.worker.json;

import com.galritix.android.App;
import com.galritix.android.worker.Priority;
import com.galritix.android.worker.Task;
import com.galritix.android.worker.TaskProvider;
import com.galritix.android.worker.request.HttpMethod;
import com.galritix.android.worker.request.HttpTask;
import com.galritix.android.worker.request.Request;
import com.galritix.android.worker.request.Response;
import com.galritix.android.worker.request.ResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

/**
 * A call to the API host whose reply is a JSON object. The path carries no leading slash and may
 * include a query, e.g. "activity_stream?json=...".
 */
public final class JsonRequest implements TaskProvider {

    private Request request;
    // Built once, since getTask is called twice (busy tracking and enqueue).
    private HttpTask task;

    public JsonRequest(String pathAndQuery, HttpMethod method, boolean tracked,
            JsonResponseHandler handler) {
        URL url;
        try {
            // The path is joined to the base with one slash; for the path "user/me" the URL is the
            // API base followed by "/user/me".
            url = new URL(App.requireServerConfig().getApiBaseUrl() + "/" + pathAndQuery);
        } catch (MalformedURLException e) {
            // Only a broken base URL can get here.
            throw new IllegalStateException(e);
        }
        request = new Request(method, url);
        // tracked true makes the task non-immediate, so it counts toward the busy overlay; false
        // gives a background request.
        task = HttpTask.create(tracked);
        task.setRequest(request);
        // JsonHandler adapts the raw Response to the caller's JSON-based handler.
        task.setCallback(new JsonHandler(handler));
    }

    public final void enableOAuth() {
        task.setOAuthEnabled(true);
    }

    public final void setJsonBody(JSONObject json) throws UnsupportedEncodingException {
        // The body goes into the Request the task already holds, so no extra wiring is needed.
        request.setJsonBody(json);
    }

    public final void setPriority(Priority priority) {
        task.setPriority(priority);
    }

    /**
     * See HttpTask.cancel: the request still runs, without retries.
     */
    public final void cancel() {
        task.cancel();
    }

    public final Request getRequest() {
        return request;
    }

    @Override
    public final Task getTask() {
        return task;
    }

    /**
     * Parses the body as a JSON object on the worker thread and passes it to parseJson.
     */
    private static final class JsonHandler implements ResponseHandler {
        private JsonResponseHandler handler;

        JsonHandler(JsonResponseHandler handler) {
            this.handler = handler;
        }

        @Override
        public final Object parseResponse(Response response) throws Exception {
            // A body that is not a JSON object makes the JSONObject constructor throw
            // JSONException; that exception, like a MappingException from parseJson, is rethrown
            // by HttpTask and so reaches the caller's onError.
            return handler.parseJson(new JSONObject(response.getBody()));
        }

        @Override
        public final void onSuccess(Object result) {
            handler.onSuccess(result);
        }

        @Override
        public final void onError(Throwable error) {
            handler.onError(error);
        }
    }
}
