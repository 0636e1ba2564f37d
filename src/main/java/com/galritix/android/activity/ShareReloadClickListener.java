package com.galritix.android.activity;

import android.view.View;

/**
 * Send button handler; it delegates entirely to ShareActivity.send.
 */
final class ShareReloadClickListener implements View.OnClickListener
{
    private ShareActivity activity;

    ShareReloadClickListener(ShareActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.send();
    }
}
