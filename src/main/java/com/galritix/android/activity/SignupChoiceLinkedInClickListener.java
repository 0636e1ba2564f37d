/*
 * Click handler that starts SignupSocialActivity for a result with request code 0, passing a fixed
 * "service" string extra to pick the social service.
 */
package com.galritix.android.activity;

import android.content.Intent;
import android.view.View;

final class SignupChoiceLinkedInClickListener implements View.OnClickListener
{
    private SignupChoiceActivity activity;

    SignupChoiceLinkedInClickListener(SignupChoiceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent(activity, SignupSocialActivity.class);
        // The receiving activity must read the same "service" key for this value to take effect.
        intent.putExtra("service", "linkedin");
        activity.startActivityForResult(intent, 0);
    }
}
