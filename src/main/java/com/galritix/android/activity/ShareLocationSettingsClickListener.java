package com.galritix.android.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class ShareLocationSettingsClickListener implements DialogInterface.OnClickListener
{
    private ShareLocationDialogListener parent;

    ShareLocationSettingsClickListener(ShareLocationDialogListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The neutral Ok button matches no case and just closes the dialog.
        switch (which)
        {
            // positive button: open the location settings screen
            case DialogInterface.BUTTON_POSITIVE:
                try
                {
                    parent.activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
                catch (ActivityNotFoundException e) { }
                break;
        }
    }
}
