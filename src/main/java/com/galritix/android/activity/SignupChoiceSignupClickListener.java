/*
 * Click handler that starts SignupActivity from the signup choice screen for a result with request
 * code 0, with no extras.
 */
package com.galritix.android.activity;

import android.content.Intent;
import android.view.View;

final class SignupChoiceSignupClickListener implements View.OnClickListener
{
    private SignupChoiceActivity activity;

    SignupChoiceSignupClickListener(SignupChoiceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent(activity, SignupActivity.class);
        activity.startActivityForResult(intent, 0);
    }
}
