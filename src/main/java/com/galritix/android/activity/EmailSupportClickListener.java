package com.galritix.android.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the mail app with a new mail to support.
 */
final class EmailSupportClickListener implements View.OnClickListener
{
    private SupportActivity activity;

    EmailSupportClickListener(SupportActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        try {
            activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@app.example")));
        } catch (ActivityNotFoundException e) {
            // No app for it; ignore.
        }
    }
}
