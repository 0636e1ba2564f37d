package com.galritix.android.activity;

import android.content.Intent;
import android.view.View;

final class ShareWirelessSettingsClickListener implements View.OnClickListener
{
    private ShareActivity activity;

    ShareWirelessSettingsClickListener(ShareActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // Action string for the system wireless settings screen; started without waiting for a
        // result.
        Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
        activity.startActivity(intent);
    }
}
