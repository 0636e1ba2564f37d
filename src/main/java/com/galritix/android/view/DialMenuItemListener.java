package com.galritix.android.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import java.net.URLEncoder;

/**
 * A listener that opens the system telephony activity to dial the
 * target number.
 */
final class DialMenuItemListener implements MenuItem.OnMenuItemClickListener {

    /* package */ CardDetailsContextMenu target;

    /* package */ DialMenuItemListener(CardDetailsContextMenu target) {
        this.target = target;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number is URL-encoded so characters such as spaces or '#' cannot break the tel: URI.
        // A space becomes '+'.
        intent.setData(Uri.parse("tel:" + URLEncoder.encode(target.phoneNumber)));
        try {
            target.details.getContext().startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            // No dialer available; ignore.
        }
        // Always consumes the click, even when no dialer is available.
        return true;
    }
}
