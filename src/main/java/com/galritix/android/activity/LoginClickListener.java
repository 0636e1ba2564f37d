/*
 * Click handler that calls attemptLogin on LoginActivity with a null argument, whichever view was
 * clicked.
 */
package com.galritix.android.activity;

import android.view.View;

final class LoginClickListener implements View.OnClickListener
{
    private LoginActivity activity;

    LoginClickListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.attemptLogin(null);
    }
}
