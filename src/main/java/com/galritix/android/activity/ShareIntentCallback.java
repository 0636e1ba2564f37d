/*
 * On success the Intent from the async step, the stored pair and the email list go to
 * ShareActivity.sendEmails along with the outer callback. From that point the outer callback
 * handles completion. An error is passed to the outer callback unchanged.
 */
package com.galritix.android.activity;

import android.content.Intent;

import com.galritix.android.model.UserCardPair;
import com.galritix.android.worker.ResultCallback;

import java.util.List;

/**
 * Carries the pair, emails and outer callback across an async step that yields an Intent.
 */
final class ShareIntentCallback implements ResultCallback
{
    private ShareActivity activity;
    private ResultCallback callback;
    /**
     * Raw List; the element type is not checked here and is passed through as given.
     */
    private List emails;
    private UserCardPair pair;

    /**
     * callback must be non-null, because onError calls it without a check.
     */
    ShareIntentCallback(ShareActivity activity, UserCardPair pair, List emails, ResultCallback callback)
    {
        this.activity = activity;
        this.pair = pair;
        this.emails = emails;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result)
    {
        Intent intent = (Intent)result;
        activity.sendEmails(pair, emails, intent, callback);
    }

    @Override
    public final void onError(Throwable exception)
    {
        callback.onError(exception);
    }
}
