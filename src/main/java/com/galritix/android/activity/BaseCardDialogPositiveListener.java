/*
 * Dialog click handler that calls deleteConfirmed on BaseCardActivity whatever dialog or button
 * index it receives.
 */
package com.galritix.android.activity;

import android.content.DialogInterface;

final class BaseCardDialogPositiveListener implements DialogInterface.OnClickListener
{
    private BaseCardActivity activity;

    BaseCardDialogPositiveListener(BaseCardActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface di, int button)
    {
        activity.deleteConfirmed();
    }
}
