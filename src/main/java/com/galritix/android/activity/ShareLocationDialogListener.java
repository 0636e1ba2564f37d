/*
 * Click handler that shows an alert with the stored message, a "Location settings" positive button
 * and an "Ok" neutral button. Both buttons use one ShareLocationSettingsClickListener, which tells
 * them apart by button id.
 */
package com.galritix.android.activity;

import android.app.AlertDialog;
import android.view.View;

final class ShareLocationDialogListener implements View.OnClickListener
{
    /**
     * Package-visible; ShareLocationSettingsClickListener reads it through its parent to start
     * activities.
     */
    final ShareActivity activity;
    private String message;

    ShareLocationDialogListener(ShareActivity activity, String message)
    {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void onClick(View v)
    {
        ShareLocationSettingsClickListener listener = new ShareLocationSettingsClickListener(this);
        (new AlertDialog.Builder(activity)).setMessage(message).setPositiveButton("Location settings", listener).setNeutralButton("Ok", listener).show();
    }
}
