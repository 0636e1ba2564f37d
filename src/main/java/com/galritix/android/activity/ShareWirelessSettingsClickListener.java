/*
 * Click handler on the share screen that opens the platform wireless settings through the
 * Settings.ACTION_WIRELESS_SETTINGS action. No extras are added, and the activity is started
 * without asking for a result.
 */
package com.galritix.android.activity;

import android.content.Intent;
import android.provider.Settings;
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
        // The system wireless settings screen, started without waiting for a result.
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        activity.startActivity(intent);
    }
}
