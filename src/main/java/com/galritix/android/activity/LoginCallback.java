/*
 * Result callback for a login attempt on LoginActivity. On success it records an analytics event,
 * notifies an optional outer callback with null and starts the main screen. On failure it clears
 * the submit loading state and notifies the outer callback with a null error. A 401 also shakes
 * the login form for 500 ms, with a FocusAnimationListener attached.
 */
package com.galritix.android.activity;

import com.galritix.android.App;
import com.galritix.android.view.anim.ShakeAnimation;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.request.HttpStatusException;

final class LoginCallback implements ResultCallback
{
    /**
     * Package-visible; this instance is passed to FocusAnimationListener.
     */
    final LoginActivity activity;
    private ResultCallback callback;

    /**
     * callback may be null; both onResult and onError check it before use.
     */
    LoginCallback(LoginActivity activity, ResultCallback callback)
    {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object status)
    {
        // Records the app/login event before anyone is notified.
        App.getInstance().getAnalyticsTracker().trackEvent("app", "login", "");

        if (callback != null)
            callback.onResult(null);

        activity.startMainScreen();
    }

    @Override
    public final void onError(Throwable exception)
    {
        activity.setSubmitLoading(false);

        // The outer callback receives null instead of the exception, so it learns only that the
        // attempt failed.
        if (callback != null)
            callback.onError(null);

        // Only an HTTP 401 plays the shake; other failures only clear the loading state.
        if (exception instanceof HttpStatusException && ((HttpStatusException)exception).getStatusCode() == 401)
        {
            ShakeAnimation animation = new ShakeAnimation();
            animation.setDuration(500);
            animation.setAnimationListener(new FocusAnimationListener(this));
            activity.loginForm.startAnimation(animation);
        }
    }
}
