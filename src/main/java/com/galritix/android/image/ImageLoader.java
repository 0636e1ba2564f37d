/*
 * Loads bitmaps by URL through a scheduler, first checking a static map of weak references that
 * CachingCallback fills. If the map holds a bitmap that is still live and not recycled, it is
 * delivered at once and -1 is returned; otherwise an ImageRequest is scheduled and its task id
 * returned. displayInto is the ImageView entry point and routes results through ImageViewCallback.
 */
package com.galritix.android.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.TaskScheduler;
import com.galritix.android.worker.image.ImageRequest;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

public final class ImageLoader {

    private static final BitmapCache cache = new BitmapCache();

    private ImageLoader() {
    }

    public static BitmapCache getCache() {
        return cache;
    }

    public static int displayInto(TaskScheduler executor,
            String imageUrl, ImageView view) {
        // Hold the view weakly so a pending load doesn't keep it alive
        WeakReference<ImageView> imageRef = new WeakReference<ImageView>(view);
        return loadBitmap(executor, imageUrl, new ImageViewCallback(imageRef));
    }

    /**
     * Entries outlive their bitmaps once those are collected; loadBitmap removes such stale
     * entries the next time the URL is requested.
     */
    static HashMap<String, WeakReference<Bitmap>> weakBitmaps = new HashMap<String, WeakReference<Bitmap>>();

    public static int loadBitmap(TaskScheduler scheduler, String imageUrl,
            ResultCallback<Bitmap> callback) {
        // Null or empty URLs report a null result on the calling thread and return -1, since no
        // task is scheduled.
        if (imageUrl == null || imageUrl.equals("")) {
            callback.onResult(null);
            return -1;
        }

        URI imageUri;

        try {
            imageUri = new URI(imageUrl);
        } catch (URISyntaxException e) {
            callback.onError(e);
            return -1;
        }

        // Built before the lookup but scheduled only when no live bitmap is found.
        ImageRequest loadTask = new ImageRequest(imageUri, new CachingCallback(
                imageUrl, callback));

        int taskId = -1;

        if (weakBitmaps.containsKey(imageUrl)) {
            Bitmap cachedBitmap = weakBitmaps.get(imageUrl).get();
            if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                // taskId stays -1 here, and the callback runs on the calling thread.
                callback.onResult(cachedBitmap);
            } else {
                // Drops the stale entry so CachingCallback can store a fresh reference when the
                // new load completes.
                weakBitmaps.remove(imageUrl);
                taskId = scheduler.schedule(loadTask);
            }
        } else {
            taskId = scheduler.schedule(loadTask);
        }

        return taskId;
    }

}
