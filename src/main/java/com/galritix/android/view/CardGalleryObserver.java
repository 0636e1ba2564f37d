package com.galritix.android.view;

import android.database.DataSetObserver;

/**
 * A data observer used to respond to data changes for the
 * {@link CardGallery} class.
 */
final class CardGalleryObserver extends DataSetObserver {

    private CardGallery gallery;

    CardGalleryObserver(CardGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public final void onChanged() {
        CardGallery.ensureHandler(gallery);
        // Dropping any queued message 0 first collapses rapid changes into a single pending
        // message.
        gallery.handler.removeMessages(0);
        gallery.handler.sendEmptyMessage(0);
    }
}
