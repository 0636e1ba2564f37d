/*
 * Click handler that starts AboutActivity from the More screen, with no extras and without asking
 * for a result.
 */
package com.galritix.android.activity;

import android.content.Intent;
import android.view.View;

final class MoreAboutClickListener implements View.OnClickListener
{
    private MoreActivity activity;

    MoreAboutClickListener(MoreActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }
}
