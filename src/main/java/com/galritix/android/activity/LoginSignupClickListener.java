/*
 * Click handler that starts SignupChoiceActivity from the login screen for a result, with request
 * code 0. LoginActivity's onActivityResult receives that code when it returns.
 */
package com.galritix.android.activity;

import android.content.Intent;
import android.view.View;

final class LoginSignupClickListener implements View.OnClickListener
{
    private LoginActivity activity;

    LoginSignupClickListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent(activity, SignupChoiceActivity.class);
        activity.startActivityForResult(intent, 0);
    }
}
