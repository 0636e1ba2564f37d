/*
 * Stream helpers that move data in 2048-element chunks until read returns -1.
 */
package com.galritix.android.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public final class IoUtils {
    /**
     * Neither stream is closed or flushed here; the caller owns both.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        final byte[] buf = new byte[2048];
        for (;;) {
            int len = in.read(buf);
            if (len == -1) break;
            out.write(buf, 0, len);
        }
    }

    /**
     * Decodes the stream as UTF-8 into one string.
     */
    public static String readToString(InputStream in) throws IOException {
        Writer writer = new StringWriter();
        final char[] buf = new char[2048];
        Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            for (;;) {
                int len = reader.read(buf);
                if (len == -1) break;
                writer.write(buf, 0, len);
            }
        } finally {
            reader.close();
            in.close();
        }
        return writer.toString();
    }
}
