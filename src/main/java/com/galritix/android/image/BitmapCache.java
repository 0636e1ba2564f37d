package com.galritix.android.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import com.galritix.android.App;
import com.galritix.android.util.CacheKeyUtils;
import com.galritix.android.util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Two tiers: raw encoded bytes in memory for small files, and files in the app cache directory.
 * Methods are synchronized, so get and put never interleave.
 */
public final class BitmapCache {

    /**
     * Sized in bytes through ByteArrayCache.sizeOf.
     */
    private LruCache<String, CachedBytes> memoryCache = new ByteArrayCache(
            this);

    private static File fileFor(String key) {
        File cacheDir = App.getInstance().getCacheDir();

        // mkdir creates only the last directory, and its result is ignored.
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }

        return new File(cacheDir, key);
    }

    /**
     * Get the bitmap for a given cache key
     *
     * @param url The cache key
     * @return The bitmap, or null if it doesn't exist
     * @throws IOException If the cache file exists but can't be read
     */
    public synchronized Bitmap get(String url) throws IOException {
        // put derives the key the same way, so both tiers share one key per URL.
        String key = CacheKeyUtils.toCacheKey(url);
        CachedBytes cached = memoryCache.get(key);

        if (cached != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(
                    cached.data, 0, cached.data.length);

            // Bytes that fail to decode mean the stored copy is bad, so the file is removed and
            // null is returned.
            if (bitmap == null) {
                deleteFile(key);
            }

            return bitmap;
        } else {
            // On a memory miss it falls back to disk; a disk hit is not copied into memory.
            File bitmapFile = fileFor(key);

            if (bitmapFile.exists()) {
                InputStream fileStream = new FileInputStream(bitmapFile);
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(fileStream);
                } finally {
                    fileStream.close();
                }

                if (bitmap == null) {
                    deleteFile(key);
                }

                return bitmap;
            }
        }

        return null;
    }

    /**
     * Create a new cache entry given bytes for it
     *
     * @param url The URL to use for the cache key
     * @param in The InputStream to read from
     */
    public synchronized void put(String url, InputStream in)
            throws IOException {
        String key = CacheKeyUtils.toCacheKey(url);
        File output = fileFor(key);

        // Opening the file truncates any earlier entry for this key.
        OutputStream stream = new FileOutputStream(output);
        boolean deleteFile = false;

        try {
            IoUtils.copy(in, stream);
            // Closed before the size check and re-read so the file holds the full copy.
            stream.close();

            // If the file is less than 150KB, cache it in memory
            if(output.length() < 1024 * 150) {
                // Re-read from disk because the copy used up the input stream.
                InputStream fileStream = new FileInputStream(output);
                try {
                    // Read the file into memory
                    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                    IoUtils.copy(fileStream, byteStream);

                    // Add a raw byte array to cache
                    memoryCache.put(key,
                            new CachedBytes(byteStream.toByteArray()));
                } finally {
                    fileStream.close();
                }
            }
        } catch (IOException e) {
            // A failed copy leaves a partial file, which the finally block deletes so get cannot
            // find it.
            deleteFile = true;
            throw e;
        } finally {
            // After a successful copy this second close does nothing; it covers the failure path.
            stream.close();

            if(deleteFile) {
                output.delete();
            }
        }
    }

    /** Clear the in-memory bitmap cache */
    public synchronized void clearMemory() {
        memoryCache.evictAll();
    }

    /** Delete all files in the image cache, and clear the in-memory bitmap cache */
    public synchronized void clear() {
        File[] files = App.getInstance().getCacheDir().listFiles();

        clearMemory();

        // listFiles() returns null when the cache directory is missing
        if (files == null) {
            return;
        }

        for (File f : files) {
            // Directories and unwritable files are skipped, and delete results are ignored.
            if (f.isFile() && f.canWrite()) {
                f.delete();
            }
        }
    }

    /**
     * Removes only the file; any memory entry stays.
     */
    private static void deleteFile(String key) {
        fileFor(key).delete();
    }

}
