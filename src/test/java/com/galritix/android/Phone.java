/*
 * Test helper that acts as a second client outside the app. It reads consumer credentials from a
 * seed JSON file, signs each call with Signpost over HttpURLConnection and keeps a user token once
 * login has run. login and signup produce ready instances; post, get, userId and cardId are then
 * signed API calls made as that user.
 */
package com.galritix.android;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import oauth.signpost.OAuth;
import oauth.signpost.OAuthConsumer;
import oauth.signpost.basic.DefaultOAuthConsumer;
import oauth.signpost.http.HttpParameters;

import org.json.JSONObject;

/**
 * Test helper, the host's part: another person's phone, making plain signed HTTP calls to the
 * stand-in server as a seeded or new user.
 */
public final class Phone {

    /**
     * Holds the consumer key and secret and, after login, the user's token and secret; every call
     * is signed with it.
     */
    private final OAuthConsumer consumer;

    private Phone() throws Exception {
        JSONObject seed = new JSONObject(Files.readString(Path.of("stubs/standin/seed.json")));
        consumer = new DefaultOAuthConsumer(seed.getString("consumer_key"), seed.getString("consumer_secret"));
    }

    /** Signs the user in (xAuth) and returns the phone holding the token. */
    public static Phone login(String username, String password) throws Exception {
        Phone phone = new Phone();
        // The signer reads no HttpURLConnection body, so the form's parameters are handed to it.
        HttpParameters form = new HttpParameters();
        form.put("x_auth_mode", "client_auth");
        form.put("x_auth_username", OAuth.percentEncode(username));
        form.put("x_auth_password", OAuth.percentEncode(password));
        // The extra parameters join the signature as if read from the body, using the same
        // percent-encoded values that the form text below sends.
        phone.consumer.setAdditionalParameters(form);
        String body = phone.call("POST", "https://www.app.example/oauth/xauth_access_token", "x_auth_mode=client_auth"
                + "&x_auth_username=" + OAuth.percentEncode(username) + "&x_auth_password=" + OAuth.percentEncode(password));
        // Cleared right after the token call, so later API calls are not signed with the password
        // parameters.
        phone.consumer.setAdditionalParameters(new HttpParameters());
        // The reply is form-encoded text: for "oauth_token=abc&oauth_token_secret=def" the first
        // pattern yields "abc" and the second "def"; if a key is missing, replaceAll leaves the
        // whole body unchanged.
        String token = body.replaceAll(".*oauth_token=([^&]*).*", "$1");
        String secret = body.replaceAll(".*oauth_token_secret=([^&]*).*", "$1");
        phone.consumer.setTokenWithSecret(token, secret);
        return phone;
    }

    /** Signs up a new user with one card and signs in as that user. */
    public static Phone signup(String username, String firstname) throws Exception {
        // Signup goes out from a fresh Phone without a token, so only the consumer signs it; the
        // fixed password is then used to log in.
        new Phone().call("POST", "https://api2.app.example/signup", new JSONObject().put("username", username)
                .put("password", "secret1").put("firstname", firstname).put("lastname", "Test")
                .put("email", new org.json.JSONArray().put(username + "@mail.example")).toString());
        return login(username, "secret1");
    }

    /** POSTs the JSON body to the API and returns the answer. */
    public JSONObject post(String path, JSONObject body) throws Exception {
        // The path is appended after a slash to the API host, and the reply must be a JSON object
        // or the constructor throws.
        return new JSONObject(call("POST", "https://api2.app.example/" + path, body.toString()));
    }

    public JSONObject get(String path) throws Exception {
        return new JSONObject(call("GET", "https://api2.app.example/" + path, null));
    }

    /** The user's id. */
    public String userId() throws Exception {
        // Expects the user/me reply to nest the user object as user.user; any other shape throws
        // JSONException.
        return get("user/me").getJSONObject("user").getJSONObject("user").getString("id");
    }

    /** The id of the user's first card. */
    public String cardId() throws Exception {
        // Throws when the user has no cards, since index 0 must exist.
        return get("user/me").getJSONObject("user").getJSONArray("cards").getJSONObject(0).getString("id");
    }

    private String call(String method, String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        // Signpost adds its Authorization header here, from the method and URL already set on the
        // connection.
        consumer.sign(c);
        if (body != null) {
            // set after signing: the signer would try to read a form body it has no access to
            c.setDoOutput(true);
            // A body starting with "{" is sent as JSON and anything else as a form, so login's
            // form and the JSON calls share this one method.
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any status outside 200 to 299 fails the helper with method, URL and code;
        // getResponseCode is also what sends the request.
        if (c.getResponseCode() / 100 != 2) {
            throw new IOException(method + " " + url + ": HTTP " + c.getResponseCode());
        }
        try (InputStream in = c.getInputStream()) {
            // The whole reply is read as UTF-8 text, and try-with-resources closes the stream.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
