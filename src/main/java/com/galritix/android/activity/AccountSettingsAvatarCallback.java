/*
 * Receives a Bitmap from an async job and shows it in the account settings thumbnail. It also
 * stores a JPEG-encoded copy as the activity's profilePicture bytes. Errors are ignored.
 */
package com.galritix.android.activity;

import android.graphics.Bitmap;

import com.galritix.android.worker.ResultCallback;

import java.io.ByteArrayOutputStream;

final class AccountSettingsAvatarCallback implements ResultCallback
{
    private AccountSettingsActivity activity;

    AccountSettingsAvatarCallback(AccountSettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result)
    {
        // The cast assumes the job yields a Bitmap; any other type throws ClassCastException
        // before the thumbnail changes.
        Bitmap avatar = (Bitmap)result;
        activity.thumbnail.setBitmap(avatar);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 80 on the 0–100 JPEG scale; each result replaces the previous profilePicture
        // array.
        avatar.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        activity.profilePicture = stream.toByteArray();
    }

    @Override
    public final void onError(Throwable exception)
    {
    }
}
