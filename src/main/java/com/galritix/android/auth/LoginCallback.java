/*
 * Handles the reply to the xAuth login request. parseResponse checks the content type, reads the
 * body and turns it into an OAuthToken, throwing at each step that fails. onSuccess passes the
 * token to AuthManager.completeLogin so the user can be loaded, and onError clears the session
 * before forwarding the error to the caller's callback.
 */
package com.galritix.android.auth;

import com.galritix.android.worker.WorkerConnection;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.request.Response;
import com.galritix.android.worker.request.ResponseHandler;

final class LoginCallback implements ResponseHandler {

    private AuthManager manager;
    private WorkerConnection executor;
    private ResultCallback callback;

    LoginCallback(AuthManager manager, WorkerConnection executor, ResultCallback callback) {
        this.manager = manager;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final Object parseResponse(Response response) {
        // Check to make sure it's the kind of response we're expecting
        String contentType = response.getContentType();

        // Only a form-encoded body holds the oauth_token and oauth_token_secret pairs that
        // fromQueryString reads.
        if(!contentType.contains("application/x-www-form-urlencoded")) {
            throw sneakyThrow(new Exception("Content-type not expected: " + contentType));
        }

        String responseBody = "";
        try {
            responseBody = response.getBody();
        } catch (Exception e) {
            throw sneakyThrow(new Exception("Could not parse response string"));
        }

        // Null when either key is missing; a body of "oauth_token=abc" alone gives null and fails
        // the login.
        OAuthToken resToken = OAuthToken.fromQueryString(responseBody);

        if(resToken == null) {
            throw sneakyThrow(new Exception("No valid server token response"));
        }

        return resToken;
    }

    @Override
    public final void onSuccess(Object result) {
        OAuthToken token = (OAuthToken) result;
        manager.completeLogin(executor, token, callback);
    }

    @Override
    public final void onError(Throwable e) {
        manager.clearSession();
        callback.onError(e);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the checked exception passes through unchanged; the
        // RuntimeException return type only lets callers write "throw", and the method never
        // returns.
        throw (T) thrown;
    }

}
