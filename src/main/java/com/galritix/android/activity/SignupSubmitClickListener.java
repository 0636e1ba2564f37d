/*
 * Click handler that calls save on SignupActivity's cardEditor for every click.
 */
package com.galritix.android.activity;

import android.view.View;

final class SignupSubmitClickListener implements View.OnClickListener
{
    private SignupActivity activity;

    SignupSubmitClickListener(SignupActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.cardEditor.save();
    }
}
