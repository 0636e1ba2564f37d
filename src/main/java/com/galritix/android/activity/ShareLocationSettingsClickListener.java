package com.galritix.android.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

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
        // -1 is DialogInterface.BUTTON_POSITIVE; the neutral Ok button matches no case and just
        // closes the dialog.
        switch (which)
        {
            // positive button: open the location settings screen
            case -1:
                try
                {
                    parent.activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                }
                catch (ActivityNotFoundException e) { }
                break;
        }
    }
}
