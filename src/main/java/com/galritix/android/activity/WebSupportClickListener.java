package com.galritix.android.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galritix.android.App;

/**
 * Opens the support page on the app's web site.
 */
final class WebSupportClickListener implements View.OnClickListener
{
    private SupportActivity activity;

    WebSupportClickListener(SupportActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(App.requireServerConfig().getWebBaseUrl() + "/support")));
        } catch (ActivityNotFoundException e) {
            // No app for it; ignore.
        }
    }
}
