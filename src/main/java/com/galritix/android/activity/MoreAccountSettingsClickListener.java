/*
 * Click handler that starts AccountSettingsActivity from the More screen, with no extras and
 * without asking for a result.
 */
package com.galritix.android.activity;

import android.content.Intent;
import android.view.View;

final class MoreAccountSettingsClickListener implements View.OnClickListener
{
    private MoreActivity activity;

    MoreAccountSettingsClickListener(MoreActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent(activity, AccountSettingsActivity.class);
        activity.startActivity(intent);
    }
}
