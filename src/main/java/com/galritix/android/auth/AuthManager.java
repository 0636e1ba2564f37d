/*
 * Keeps the signed-in user's OAuth token and user id, restoring them from the server-config
 * preferences when constructed. A login runs in steps: login posts the xAuth credentials,
 * LoginCallback turns the reply into a token and calls completeLogin, and completeLogin loads the
 * "me" user, whose UserCallback saves the token, secret and id and marks the session
 * authenticated. A failure at either step calls clearSession, which wipes the fields and stored
 * keys, reinitialises app services and logs a logout event. The fields are package-visible because
 * UserCallback writes them directly.
 */
package com.galritix.android.auth;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.galritix.android.App;
import com.galritix.android.R;
import com.galritix.android.activity.BootstrapActivity;
import com.galritix.android.model.User;
import com.galritix.android.model.access.Users;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.WorkerConnection;
import com.galritix.android.worker.request.HttpMethod;
import com.galritix.android.worker.request.HttpTask;
import com.galritix.android.worker.request.Request;

import java.net.MalformedURLException;
import java.net.URL;

public final class AuthManager {

    /**
     * Set by completeLogin before the user load finishes, so it can be non-null while
     * authenticated is still false.
     */
    OAuthToken token = null;

    String userId = null;

    /**
     * Becomes true in two places: in the constructor when all three stored values exist, and in
     * UserCallback once the user loads. login resets it to false.
     */
    boolean authenticated = false;

    public AuthManager() {
        SharedPreferences prefs = App.requireServerConfig().getPreferences();

        String tokenStr = prefs.getString("AuthToken", null);
        String tokenSecretStr = prefs.getString("AuthTokenSecret", null);
        String userIdStr = prefs.getString("AuthUserId", null);

        // Assume authenticated if we have enough information
        if(tokenStr != null && tokenSecretStr != null && userIdStr != null) {
            userId = userIdStr;
            token = new OAuthToken(tokenStr, tokenSecretStr);
            authenticated = true;
        }
    }

    public final OAuthToken getToken() {
        return token;
    }

    public final boolean isAuthenticated() {
        return authenticated;
    }

    public final String getUserId() {
        return userId;
    }

    /**
     * Returns the id from executor.schedule; the user, or the error, reaches the caller later
     * through callback.
     */
    public final int login(WorkerConnection executor, String username, String password, ResultCallback<User> callback) {
        Uri.Builder uri = new Uri.Builder();
        // appendQueryParameter encodes the username and password; the path is added as already
        // encoded. The parameters are sent as the form body, so the password stays out of the URL.
        uri.appendEncodedPath("oauth/xauth_access_token")
           .appendQueryParameter("x_auth_mode", "client_auth")
           .appendQueryParameter("x_auth_username", username)
           .appendQueryParameter("x_auth_password", password);

        Uri built = uri.build();
        // Only the encoded path goes into the URL; the encoded query is sent separately as the
        // form body below.
        String authUrl = built.getEncodedPath();

        authenticated = false;

        URL requestUrl = null;
        try {
            // The path from the builder has no leading slash, so the base URL is expected to end
            // with one.
            requestUrl = new URL(App.requireServerConfig().getWebBaseUrl() + authUrl);
        } catch (MalformedURLException e) {
            throw new IllegalStateException();
        }

        // Create task and schedule
        HttpTask loginTask = HttpTask.create(true);
        Request request = new Request(HttpMethod.POST, requestUrl);
        request.setFormBody(built.getEncodedQuery());
        loginTask.setRequest(request);
        loginTask.setOAuthEnabled(true);
        loginTask.setCallback(new LoginCallback(this, executor, callback));

        return executor.schedule(loginTask);
    }

    public final void completeLogin(WorkerConnection executor, OAuthToken token, ResultCallback<User> callback) {
        this.token = token;
        // The token is held in memory here and written to preferences only once UserCallback
        // receives the user.
        Users.getInstance().loadItem(executor, "me", true, new UserCallback(this, callback));
    }

    public static void restartToBootstrap(Activity activity) {
        App.requireAuthSession().clearSession();
        Intent bootstrapIntent = new Intent(activity, BootstrapActivity.class);
        bootstrapIntent.putExtra("re", true);
        // With NEW_TASK, CLEAR_TOP closes any activities above an existing bootstrap activity
        // instead of stacking a new one on top.
        bootstrapIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        bootstrapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(bootstrapIntent);
        activity.finish();
        // Called after finish so the fade pair replaces the default exit transition.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Package-private so LoginCallback and UserCallback can call it when a login step fails.
     */
    final void clearSession() {
        authenticated = false;
        this.token = null;
        this.userId = null;

        SharedPreferences.Editor prefsEditor = App.requireServerConfig().getPreferences().edit();
        prefsEditor.remove("AuthToken");
        prefsEditor.remove("AuthTokenSecret");
        prefsEditor.remove("AuthUserId");
        // commit writes synchronously, so the keys are gone before initServices runs.
        prefsEditor.commit();

        App.getInstance().initServices();

        //register logout stats
        App.getInstance().getAnalyticsTracker().trackEvent("app","logout","");
    }

}
