/*
 * Receives the outcome of a bitmap load and saves the contact for the given UserCardPair either
 * way. A decoded bitmap is compressed to JPEG at quality 95 and saved as the contact's photo. A
 * null bitmap or a failed load saves the contact without a photo.
 */
package com.galritix.android.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.galritix.android.model.UserCardPair;
import com.galritix.android.worker.ResultCallback;

import java.io.ByteArrayOutputStream;

final class BitmapSaveCallback implements ResultCallback {

    private Context context;
    private UserCardPair pair;

    BitmapSaveCallback(Context context, UserCardPair pair) {
        this.context = context;
        this.pair = pair;
    }

    @Override
    public final void onResult(Object result) {
        Bitmap bitmap = (Bitmap) result;
        byte[] photoBytes = null;
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            photoBytes = out.toByteArray();
        }
        ContactUtils.saveContact(context, pair, photoBytes);
    }

    @Override
    public final void onError(Throwable error) {
        // A failed load still saves the contact, only without a photo.
        ContactUtils.saveContact(context, pair, null);
    }

}
