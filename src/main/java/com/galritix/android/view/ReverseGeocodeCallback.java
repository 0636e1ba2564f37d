/*
 * Receives the outcome of a reverse geocode request and fills the given label. On success the
 * label shows the formatted address; on error it shows a fixed grey message. In both cases the
 * label's loading state is turned off first.
 */
package com.galritix.android.view;

import android.text.Html;

import com.galritix.android.model.ReverseGeocode;
import com.galritix.android.worker.ResultCallback;

/**
 * A callback that fills a reverse geocode label with the resolved address.
 */
final class ReverseGeocodeCallback implements ResultCallback {

    private CardDetailsItemReverseGeo label;

    ReverseGeocodeCallback(CardDetailsItemReverseGeo label) {
        this.label = label;
    }

    @Override
    public final void onResult(Object result) {
        // The result is cast without a check, so a result of any other type throws
        // ClassCastException.
        ReverseGeocode geo = (ReverseGeocode) result;
        label.setLoading(false);
        label.setText(geo.getFormattedAddress());
    }

    @Override
    public final void onError(Throwable e) {
        label.setLoading(false);
        label.setText(Html.fromHtml(
                "<font color='#858b8c'>Unable to retrieve additional location information</font>"
        ));
    }
}
