/*
 * Drives ImageLoader.loadBitmap end to end. setUp starts the host and binds one WorkerConnection,
 * and each load call waits on the main looper until the callback has answered. One test loads a
 * URL from the server, then a URL no host answers, which is served first from the memory cache and
 * then from the disk cache. The other test feeds inline sources: a data URI and a drawable
 * reference.
 */
package com.galritix.android.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.galritix.android.App;
import com.galritix.android.Host;
import com.galritix.android.util.CacheKeyUtils;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.WorkerConnection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    private WorkerConnection worker = new WorkerConnection();

    @Before
    public void setUp() {
        Host.start();
        // Binding comes after Host.start, which hands bindService the worker service's binder.
        worker.bind(App.getInstance());
    }

    @Test
    public void imageUrlLoadsThroughTheCaches() throws Exception {
        Bitmap avatar = load("https://www.app.example/images/avatar-anna/100");
        assertEquals(100, avatar.getWidth());

        // A URL no host answers loads from the caches only: first from memory, then from disk.
        String offline = "https://nowhere.invalid/photo.png";
        ImageLoader.getCache().put(offline, new ByteArrayInputStream(png(avatar)));
        assertEquals(100, load(offline).getWidth());
        // Emptying both memory layers forces the next load to read the disk file that the put
        // stored.
        ImageLoader.weakBitmaps.clear();
        ImageLoader.getCache().clearMemory();
        assertEquals(100, load(offline).getWidth());
        assertFalse("the cache file is closed again", heldOpen(new File(App.getInstance().getCacheDir(),
                CacheKeyUtils.toCacheKey(offline))));
    }

    /** Whether this process holds the file open. */
    private static boolean heldOpen(File file) throws IOException {
        // Each entry under /proc/self/fd is a link to an open file, and its canonical form is the
        // path that was opened, so this check works only where that directory exists, as on Linux.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            if (file.getCanonicalFile().equals(fd.getCanonicalFile()))
                return true;
        }
        return false;
    }

    @Test
    public void appUrlsDecodeInline() throws Exception {
        Bitmap avatar = load("https://www.app.example/images/avatar-ben/64");
        assertEquals(64, load(CacheKeyUtils.toDataUri("image/png", png(avatar))).getWidth());
        // ActivityEmail's icon, a 32 px drawable
        assertEquals(32, load("bitmap-drawable:2130837522").getWidth());
    }

    private Bitmap load(String url) {
        // A single slot the anonymous callback can write: it ends up holding a Bitmap on success
        // or the Throwable on error, and the instanceof check below tells them apart.
        Object[] got = new Object[1];
        ImageLoader.loadBitmap(worker, url, new ResultCallback<Bitmap>() {
            public void onResult(Bitmap bitmap) {
                got[0] = bitmap;
            }

            public void onError(Throwable error) {
                got[0] = error;
            }
        });
        // runUntil gives false after its 20 s limit, so a callback that never comes fails here
        // rather than hanging.
        assertTrue(Host.runUntil(() -> got[0] != null));
        assertTrue(url + ": " + got[0], got[0] instanceof Bitmap);
        return (Bitmap) got[0];
    }

    private static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
