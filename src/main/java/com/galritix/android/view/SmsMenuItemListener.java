/*
 * Context-menu handler that opens an SMS draft to the phone number held by the
 * CardDetailsContextMenu, started from its details' context; a missing messaging app is silently
 * ignored.
 */
package com.galritix.android.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import java.net.URLEncoder;

/**
 * A listener that opens the messaging app to write an SMS to the target number.
 */
final class SmsMenuItemListener implements MenuItem.OnMenuItemClickListener {

    /* package */ CardDetailsContextMenu target;

    /* package */ SmsMenuItemListener(CardDetailsContextMenu target) {
        this.target = target;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The number is read from the menu at click time and URL-encoded, so characters such as
        // '+' become %-escapes and survive inside the smsto URI.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + URLEncoder.encode(target.phoneNumber)));
        try {
            target.details.getContext().startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            // No messaging app available; ignore.
        }
        // Returning true marks the menu click as handled, even when no app could be started.
        return true;
    }
}
