/*
 * Click handler that starts SupportActivity from the More screen, with no extras and without
 * asking for a result.
 */
package com.galritix.android.activity;

import android.content.Intent;
import android.view.View;

final class MoreSupportClickListener implements View.OnClickListener
{
    private MoreActivity activity;

    MoreSupportClickListener(MoreActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent(activity, SupportActivity.class);
        activity.startActivity(intent);
    }
}
