/*
 * Click handler that opens a card's website in a browser from the CardDetails' context, adding a
 * scheme when the stored text has none.
 */
package com.galritix.android.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the website in the browser; a URL without a scheme is taken as http.
 */
final class WebsiteClickListener implements View.OnClickListener {

    private CardDetails details;
    private String url;

    WebsiteClickListener(CardDetails details, String url) {
        this.details = details;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        try {
            details.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.contains("://") ? url : "http://" + url)));
        } catch (ActivityNotFoundException exception) {
            // No app for it; ignore.
        }
    }
}
