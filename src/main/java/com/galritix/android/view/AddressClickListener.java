/*
 * Click handler that opens a maps view for a free-text address query, started from the
 * CardDetails' context; when no installed app handles the geo URI, the click does nothing.
 */
package com.galritix.android.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the maps app on the address.
 */
final class AddressClickListener implements View.OnClickListener {

    private CardDetails details;
    private String mapsQuery;

    AddressClickListener(CardDetails details, String mapsQuery) {
        this.details = details;
        this.mapsQuery = mapsQuery;
    }

    @Override
    public final void onClick(View v) {
        try {
            // The address becomes the q parameter of a geo URI, escaped with Uri.encode so spaces,
            // commas or '&' in it do not break the query.
            details.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(mapsQuery))));
        } catch (ActivityNotFoundException exception) {
            // No app for it; ignore.
        }
    }
}
