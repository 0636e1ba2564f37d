/*
 * An LRU of CachedBytes whose size is counted in bytes, so the one-MB limit evicts by total data
 * length rather than by entry count.
 */
package com.galritix.android.image;

import android.support.v4.util.LruCache;

final class ByteArrayCache extends LruCache {

    private BitmapCache diskCache;

    ByteArrayCache(BitmapCache diskCache) {
        // 1024 * 1024 = 1,048,576 bytes, measured with sizeOf below.
        super(1024 * 1024); // One MB of cached bytes
        this.diskCache = diskCache;
    }

    @Override
    protected final int sizeOf(Object key, Object value) {
        CachedBytes bytes = (CachedBytes) value;
        return bytes.data.length;
    }

}
