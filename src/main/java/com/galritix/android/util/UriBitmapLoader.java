/*
 * Task that loads an image from a content URI in the background. It reads the stored orientation
 * from the MediaStore, decodes the image once for its size and again downsampled, then crops it to
 * a 512x512 square rotated by that orientation. It never requests a retry, and success or failure
 * is passed to the callback.
 */
package com.galritix.android.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.galritix.android.worker.Priority;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.Task;

import java.io.InputStream;

final class UriBitmapLoader implements Task {

    private Context context;
    private Uri uri;
    private ResultCallback callback;

    UriBitmapLoader(Context context, Uri uri, ResultCallback callback) {
        this.context = context;
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public final Task getTask() {
        return this;
    }

    @Override
    public final Object execute() {
        int rotation = 0;
        try {
            ContentResolver resolver = context.getContentResolver();
            String[] fields = new String[]{MediaStore.Images.Media.ORIENTATION};
            Cursor cursor = resolver.query(uri, fields, null, null, null);
            // A missing cursor or an empty result leaves rotation at 0.
            if ((cursor != null) && cursor.moveToFirst()) {
                rotation = cursor.getInt(0);
            }
            if (cursor != null) {
                cursor.close();
            }
            InputStream in = resolver.openInputStream(uri);
            int w = 0;
            int h = 0;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only decoding fills outWidth and outHeight without allocating pixels. It
                // consumes the stream, so the stream is closed and reopened for the real decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(in, null, options);
                w = options.outWidth;
                h = options.outHeight;
            } finally {
                in.close();
            }
            in = resolver.openInputStream(uri);
            Bitmap bitmap;
            try {
                // For example, a 3000x2000 image gives 2000 / 512 = 3, which the decoder rounds
                // down to the power of two 2, for a 1500x1000 bitmap. Any image under 1024 pixels
                // on its short side gives 1, a full-size decode.
                BitmapFactory.Options options = new BitmapFactory.Options();
                // downsample close to the 512 pixel target size
                options.inSampleSize = Math.max(1, Math.min(w, h) / 512);
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }

            // cropSquare scales the downsampled bitmap the rest of the way to 512 and applies the
            // orientation in degrees.
            Bitmap dest = BitmapUtil.cropSquare(bitmap, rotation);
            bitmap.recycle();
            return dest;
        } catch (Throwable t) {
            // Any failure, checked or not, leaves execute unwrapped through sneakyThrow.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final int retryDelay(Throwable error) {
        return -1;
    }

    @Override
    public final void onSuccess(Object result) {
        callback.onResult((Bitmap) result);
    }

    @Override
    public final void onFailure(Throwable error) {
        callback.onError(error);
    }

    @Override
    public final Priority priority() {
        return Priority.NORMAL;
    }

    @Override
    public final boolean needsIdleRelease() {
        return false;
    }

    @Override
    public final boolean isImmediate() {
        return false;
    }

    /**
     * The cast to the type variable is erased, so a checked exception is thrown as it is without
     * being declared. The RuntimeException return type only lets callers write throw
     * sneakyThrow(t); the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
