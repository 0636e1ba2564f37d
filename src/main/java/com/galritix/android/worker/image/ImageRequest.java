/*
 * Worker task that turns one URI into a Bitmap and reports it through a ResultCallback. The worker
 * calls execute off the main thread, then onSuccess or onFailure with the outcome; a retryDelay of
 * -1 means a failure is reported at once. For network URLs the shared BitmapCache is both lookup
 * and store: download streams the body into the cache, and execute then reads the bitmap back from
 * it.
 */
package com.galritix.android.worker.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galritix.android.App;
import com.galritix.android.image.BitmapCache;
import com.galritix.android.image.ImageLoader;
import com.galritix.android.worker.Priority;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.Task;
import com.galritix.android.worker.request.HttpStatusException;
import com.galritix.android.worker.request.HttpTask;
import com.galritix.mapper.util.Base64;

import java.io.InputStream;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * Loads one image. http(s) URLs go through the shared BitmapCache and are downloaded on a miss;
 * "data:<mime>;base64,<data>" and "bitmap-drawable:<resId>" are decoded directly. The bitmap may
 * be null when the bytes do not decode.
 */
public final class ImageRequest implements Task {

    private URI uri;
    private ResultCallback<Bitmap> callback;

    public ImageRequest(URI uri, ResultCallback<Bitmap> callback) {
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public final Task getTask() {
        return this;
    }

    @Override
    public final Object execute() {
        try {
            String scheme = uri.getScheme();
            if ("data".equals(scheme)) {
                String part = uri.getSchemeSpecificPart();
                // Everything after the first comma is the payload; for
                // "data:image/png;base64,<data>" only "<data>" is decoded, and with no comma
                // indexOf gives -1, so the whole part is decoded.
                byte[] data = Base64.decode(part.substring(part.indexOf(',') + 1));
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            if ("bitmap-drawable".equals(scheme)) {
                // The part after the scheme must be a plain decimal resource id; anything else
                // throws NumberFormatException, which reaches onFailure.
                int resId = Integer.parseInt(uri.getSchemeSpecificPart());
                return BitmapFactory.decodeResource(App.getInstance().getResources(), resId);
            }

            // Every other scheme, http and https included, is downloaded, and the full URI string
            // serves as the cache key.
            String url = uri.toString();
            BitmapCache cache = ImageLoader.getCache();
            Bitmap bitmap = cache.get(url);
            if (bitmap == null) {
                download(cache, url);
                // After a download the bitmap is looked up again under the same key rather than
                // decoded here.
                bitmap = cache.get(url);
            }
            return bitmap;
        } catch (Throwable t) {
            // sneakyThrow rethrows the original Throwable, checked or not, so onFailure gets the
            // real cause, such as an IOException or HttpStatusException, without a wrapper.
            throw sneakyThrow(t);
        }
    }

    /**
     * Uses the same shared HttpClient as HttpTask, with the app's User-Agent but no OAuth
     * signature.
     */
    private void download(BitmapCache cache, String url) throws Exception {
        HttpGet get = new HttpGet(uri);
        get.setHeader("User-Agent", App.getUserAgent());
        HttpResponse response = HttpTask.getClient().execute(get);
        HttpEntity entity = response.getEntity();
        int status = response.getStatusLine().getStatusCode();
        // On a non-2xx status the body is consumed so the connection is released, and the failure
        // carries only the status code, with no error JSON.
        if (status < 200 || status >= 300) {
            EntityUtils.consume(entity);
            throw new HttpStatusException(status, null);
        }
        InputStream in = entity.getContent();
        try {
            cache.put(url, in);
        } finally {
            // Closing the stream releases the connection.
            in.close();
        }
    }

    @Override
    public final int retryDelay(Throwable error) {
        // -1 means no retry: a failed image load goes to the callback once.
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
        return true;
    }

    /**
     * Image loads never show the busy overlay.
     */
    @Override
    public final boolean isImmediate() {
        return true;
    }

    /**
     * The cast to T is erased at run time, so checked exceptions pass without a throws clause; the
     * RuntimeException return type only lets callers write "throw sneakyThrow(t)", since the
     * method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
