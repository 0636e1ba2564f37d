/*
 * Thin wrapper over the basic encoder and decoder of java.util.Base64.
 */
package com.galritix.mapper.util;

import java.io.IOException;

/**
 * Standard Base64 with padding and no line breaks, so the text fits into JSON and data: URIs.
 */
public final class Base64 {

    private Base64() {
    }

    public static String encode(byte[] bytes) {
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }

    public static byte[] decode(String text) throws IOException {
        try {
            return java.util.Base64.getDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            // Malformed input surfaces as a checked IOException, so callers such as ImageRequest
            // handle it with their other I/O errors; only the message is kept, not the cause.
            throw new IOException(e.getMessage());
        }
    }
}
