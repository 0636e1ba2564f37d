/*
 * Callback for a card share step. On success the Intent result and the card view go to
 * ShareActivity.flyOut. On failure the activity's busy state is cleared with setBusy(false).
 */
package com.galritix.android.activity;

import android.content.Intent;

import com.galritix.android.view.FlippableCardView;
import com.galritix.android.worker.ResultCallback;

final class ShareCardCallback implements ResultCallback
{
    private ShareActivity activity;
    private FlippableCardView view;

    ShareCardCallback(ShareActivity activity, FlippableCardView view)
    {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onResult(Object result)
    {
        // The cast assumes the job yields an Intent.
        Intent intent = (Intent)result;
        activity.flyOut(view, intent);
    }

    @Override
    public final void onError(Throwable exception)
    {
        activity.setBusy(false);
    }
}
