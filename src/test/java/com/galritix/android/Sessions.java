/*
 * Test helpers that drive the app's own worker and auth code instead of raw HTTP. Each call binds
 * a fresh WorkerConnection, starts one asynchronous operation and lets Host.runUntil run until a
 * callback fills a one-slot result array, then unbinds and asserts the result type. Because login
 * replaces the app's single auth session, the helpers depend on call order, and connect uses this
 * to act first as one user, then as the other.
 */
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
 * Test helper: signs a seeded or new user in through AuthManager.login, as the login screen does;
 * signs up and connects users through the app's own signed API calls.
 */
public final class Sessions {

    private Sessions() {
    }

    public static User login(String username, String password) {
        WorkerConnection worker = new WorkerConnection();
        worker.bind(App.getInstance());
        // One-element array so the anonymous callback can write the outcome: the User or the
        // Throwable, with null meaning no answer yet.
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
        // A false result from Host.runUntil means no callback fired, and the test fails with
        // "login answered".
        assertTrue("login answered", Host.runUntil(() -> result[0] != null));
        worker.unbind();
        // An error in the slot fails here, with its text in the message.
        assertTrue("login of " + username + " failed: " + result[0], result[0] instanceof User);
        return (User) result[0];
    }

    /**
     * Posts a signed API call, as the signed-in user if any, and returns the answer's JSON.
     */
    public static JSONObject post(String path, JSONObject body) throws Exception {
        WorkerConnection worker = new WorkerConnection();
        worker.bind(App.getInstance());
        final Object[] result = new Object[1];
        // tracked true, so the call counts toward the busy overlay, as a screen's call would.
        JsonRequest request = new JsonRequest(path, HttpMethod.POST, true, new JsonResponseHandler() {
            @Override
            public Object parseJson(JSONObject json) {
                // Returns the parsed object unchanged, so onSuccess receives it as the result.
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
        // OAuth signs with whatever token the auth session holds when the task runs, so the call
        // is made as the user last signed in through login.
        request.enableOAuth();
        worker.schedule(request);
        assertTrue(path + " answered", Host.runUntil(() -> result[0] != null));
        worker.unbind();
        assertTrue(path + " failed: " + result[0], result[0] instanceof JSONObject);
        return (JSONObject) result[0];
    }

    /**
     * Signs up a new user (password username + "-pass") with one card in the given names, and
     * signs it in.
     */
    public static User signup(String username, String firstname, String lastname) throws Exception {
        // The password follows the username + "-pass" rule that connect relies on when it logs the
        // users in again.
        return signup(username, new JSONObject().put("firstname", firstname).put("lastname", lastname)
                .put("email", new JSONArray().put(username + "@mail.example")));
    }

    /**
     * Signs up a new user (password username + "-pass") whose first card is the given card form,
     * and signs it in.
     */
    public static User signup(String username, JSONObject card) throws Exception {
        // The card form is copied through its JSON text, so adding username and password leaves
        // the caller's object unchanged.
        post("signup", new JSONObject(card.toString()).put("username", username).put("password", username + "-pass"));
        return login(username, username + "-pass");
    }

    private static final JSONObject BERLIN = new JSONObject(java.util.Map.of("lat", 52.52, "lon", 13.405));

    /**
     * Connects two users as two beams meet in Berlin: each sends the other his first card. Leaves b
     * signed in; returns a.
     */
    public static User connect(String a, String b) throws Exception {
        // b logs in first only so that its id and cards are known; a then logs in, so the first
        // request is signed as a and sends a's first card to b.
        User userB = login(b, b + "-pass");
        User userA = login(a, a + "-pass");
        post("send_connection_request", new JSONObject().put("peer_id", new JSONArray().put(userB.getId()))
                .put("card_id", userA.getCards().get(0).getId()).put("geo", BERLIN));
        // Logging b in again switches the session, so the second request comes from b; that is why
        // b stays signed in afterwards.
        login(b, b + "-pass");
        post("send_connection_request", new JSONObject().put("peer_id", new JSONArray().put(userA.getId()))
                .put("card_id", userB.getCards().get(0).getId()).put("geo", BERLIN));
        return userA;
    }
}
