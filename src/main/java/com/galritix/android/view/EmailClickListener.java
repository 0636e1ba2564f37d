/*
 * Click handler that starts a new mail to one address from the CardDetails' context; if no mail
 * app is installed, the click has no effect.
 */
package com.galritix.android.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the mail app with a new mail to the address.
 */
final class EmailClickListener implements View.OnClickListener {

    private CardDetails details;
    private String email;

    EmailClickListener(CardDetails details, String email) {
        this.details = details;
        this.email = email;
    }

    @Override
    public final void onClick(View v) {
        try {
            // ACTION_SENDTO with a mailto URI offers the address only to apps that compose
            // messages, so a plain browser is never picked.
            details.getContext().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
        } catch (ActivityNotFoundException exception) {
            // No app for it; ignore.
        }
    }
}
