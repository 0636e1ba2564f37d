/*
 * Task that decodes an image from a byte array in the background, crops it to an unrotated 512x512
 * square and hands the result to a callback. It never asks for a retry, runs at normal priority
 * and is not immediate.
 */
package com.galritix.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galritix.android.worker.Priority;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.Task;

final class ByteArrayBitmapLoader implements Task {

    private byte[] data;
    private ResultCallback callback;

    ByteArrayBitmapLoader(byte[] data, ResultCallback callback) {
        this.data = data;
        this.callback = callback;
    }

    @Override
    public final Task getTask() {
        return this;
    }

    @Override
    public final Object execute() {
        // Bytes that cannot be decoded give a null bitmap, and the cropSquare call that follows
        // then throws.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        Bitmap dest = BitmapUtil.cropSquare(bitmap, 0);
        // The full-size source is recycled only after its pixels have been drawn into the new
        // square.
        bitmap.recycle();
        return dest;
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

}
