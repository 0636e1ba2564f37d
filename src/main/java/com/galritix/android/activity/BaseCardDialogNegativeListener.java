/*
 * Dialog click handler that calls deleteCancelled on BaseCardActivity whatever dialog or button
 * index it receives.
 */
package com.galritix.android.activity;

import android.content.DialogInterface;

final class BaseCardDialogNegativeListener implements DialogInterface.OnClickListener
{
    private BaseCardActivity activity;

    BaseCardDialogNegativeListener(BaseCardActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface di, int button)
    {
        activity.deleteCancelled();
    }
}
