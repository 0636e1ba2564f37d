package com.galritix.android;

import static org.junit.Assert.assertTrue;

import com.galritix.android.model.User;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.WorkerConnection;
import com.galritix.android.worker.json.JsonRequest;
import com.galritix.android.worker.json.JsonResponseHandler;
import com.galritix.android.worker.request.HttpMethod;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Test helper: signs a seeded or new user in through AuthManager.login, as the login screen does.
 */
public final class Sessions {

    private Sessions() {
    }

    public static User login(String username, String password) {
        WorkerConnection worker = new WorkerConnection();
        worker.bind(App.getInstance());
        final Object[] result = new Object[1];
        App.requireAuthSession().login(worker, username, password, new ResultCallback<User>() {
            @Override
            public void onResult(User user) {
                result[0] = user;
            }

            @Override
            public void onError(Throwable error) {
                result[0] = error;
            }
        });
        assertTrue("login answered", Host.runUntil(() -> result[0] != null));
        worker.unbind();
        assertTrue("login of " + username + " failed: " + result[0], result[0] instanceof User);
        return (User) result[0];
    }

    /**
     * Signs up a new user (password username + "-pass", one card with an email) through the
     * signup call, then signs it in.
     */
    public static User signup(String username, String firstname, String lastname) throws Exception {
        JSONObject body = new JSONObject().put("username", username).put("password", username + "-pass")
                .put("firstname", firstname).put("lastname", lastname)
                .put("email", new JSONArray().put(username + "@mail.example"));
        Object answer = call("signup", body);
        assertTrue("signup of " + username + " failed: " + answer, answer instanceof JSONObject);
        return login(username, username + "-pass");
    }

    /**
     * Sends one signed API call as the signed-in user through JsonRequest; returns the answer's
     * JSON object, or the error.
     */
    public static Object call(String path, JSONObject body) throws Exception {
        WorkerConnection worker = new WorkerConnection();
        worker.bind(App.getInstance());
        final Object[] result = new Object[1];
        JsonRequest request = new JsonRequest(path, HttpMethod.POST, true, new JsonResponseHandler() {
            @Override
            public Object parseJson(JSONObject json) {
                return json;
            }

            @Override
            public void onSuccess(Object json) {
                result[0] = json;
            }

            @Override
            public void onError(Throwable error) {
                result[0] = error;
            }
        });
        request.setJsonBody(body);
        request.enableOAuth();
        worker.schedule(request);
        assertTrue(path + " answered", Host.runUntil(() -> result[0] != null));
        worker.unbind();
        return result[0];
    }
}
