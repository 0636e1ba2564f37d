/*
 * Shared image helpers. cropSquare turns any bitmap into a 512x512 square. The two load methods
 * schedule background tasks that decode a URI or a byte array and pass the image through
 * cropSquare. Their result arrives only through the callback.
 */
package com.galritix.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;

import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.TaskScheduler;

public final class BitmapUtil {

    /**
     * Scales the centred square of the bitmap to a new 512x512 bitmap, rotated by the given degrees.
     */
    static Bitmap cropSquare(Bitmap bitmap, int rotation) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix m = new Matrix();
        int minSize = Math.min(w, h);
        // For example, an 800x600 bitmap gives minSize 600, xOff 100 and yOff 0. The source
        // rectangle (100,0)-(700,600) is then scaled by 512/600 to fill the destination.
        int xOff = Math.max(0, (w / 2) - (minSize / 2));
        int yOff = Math.max(0, (h / 2) - (minSize / 2));
        RectF src = new RectF(xOff, yOff, xOff + minSize, yOff + minSize);
        RectF dst = new RectF(0, 0, 512, 512);
        m.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
        // Rotating about the centre of the destination keeps the image inside the square for
        // multiples of 90 degrees.
        m.postRotate(rotation, 256.0f, 256.0f);
        Bitmap dest = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        new Canvas(dest).drawBitmap(bitmap, m, null);
        return dest;
    }

    public static void loadFromUri(Context context, TaskScheduler scheduler, Uri uri, ResultCallback<Bitmap> callback) {
        UriBitmapLoader loader = new UriBitmapLoader(context, uri, callback);
        scheduler.schedule(loader);
    }

    public static void loadFromBytes(TaskScheduler scheduler, byte[] data, ResultCallback<Bitmap> callback) {
        ByteArrayBitmapLoader bitmapLoader = new ByteArrayBitmapLoader(data, callback);
        scheduler.schedule(bitmapLoader);
    }
}
