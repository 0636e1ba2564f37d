/*
 * Wraps the raw encoded bytes of one image held in memory.
 */
package com.galritix.android.image;

final class CachedBytes {
    public byte[] data;

    public CachedBytes(byte[] data) {
        this.data = data;
    }
}
