/*
 * Callback that dismisses a progress dialog when a job completes, on success and on error alike.
 * The result and the exception are not inspected.
 */
package com.galritix.android.activity;

import android.app.ProgressDialog;

import com.galritix.android.worker.ResultCallback;

final class LoginProgressCallback implements ResultCallback
{
    private LoginActivity activity;
    private ProgressDialog dialog;

    LoginProgressCallback(LoginActivity activity, ProgressDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onResult(Object result)
    {
        dialog.dismiss();
    }

    @Override
    public final void onError(Throwable exception)
    {
        dialog.dismiss();
    }
}
