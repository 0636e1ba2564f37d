package com.galritix.android.activity;

import android.view.View;

/**
 * Click handler that forwards each click to SignupActivity.submit.
 */
final class SignupClickListener implements View.OnClickListener
{
    private SignupActivity activity;

    SignupClickListener(SignupActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.submit();
    }
}
