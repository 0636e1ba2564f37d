/*
 * Finishes a login once the current user loads. It saves the token, secret and user id so the
 * AuthManager constructor can restore the session on the next launch, then marks the manager
 * authenticated and notifies the caller's callback, which may be null. If the load fails, it
 * clears the session.
 */
package com.galritix.android.auth;

import android.content.SharedPreferences;

import com.galritix.android.App;
import com.galritix.android.model.User;
import com.galritix.android.worker.ResultCallback;

final class UserCallback implements ResultCallback {

    private AuthManager manager;
    private ResultCallback callback;

    UserCallback(AuthManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result) {
        User user = (User) result;

        // Save user data for persistent login
        SharedPreferences.Editor prefsEditor = App.requireServerConfig().getPreferences().edit();
        // manager.token was set by completeLogin just before the user load was started.
        prefsEditor.putString("AuthToken", manager.token.getToken());
        prefsEditor.putString("AuthTokenSecret", manager.token.getTokenSecret());
        prefsEditor.putString("AuthUserId", user.getId());
        prefsEditor.commit();

        manager.userId = user.getId();
        manager.authenticated = true;

        if(callback != null) {
            callback.onResult(user);
        }
    }

    @Override
    public final void onError(Throwable e) {
        manager.clearSession();

        if(callback != null) {
            callback.onError(e);
        }
    }
}
