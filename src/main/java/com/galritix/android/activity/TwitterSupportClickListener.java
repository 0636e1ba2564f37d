package com.galritix.android.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's Twitter page.
 */
final class TwitterSupportClickListener implements View.OnClickListener
{
    private SupportActivity activity;

    TwitterSupportClickListener(SupportActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/appexample")));
        } catch (ActivityNotFoundException e) {
            // No app for it; ignore.
        }
    }
}
