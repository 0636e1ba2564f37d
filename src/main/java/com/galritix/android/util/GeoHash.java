/*
 * Turns a latitude and longitude into a 12-character geohash string.
 */
package com.galritix.android.util;

import java.util.BitSet;
import java.util.HashMap;

public final class GeoHash {
    /**
     * Each coordinate gets 30 bits, giving 60 interleaved bits. That makes 12 base-32 characters
     * of 5 bits each.
     */
    private  static int PRECISION = 30;
    private static char[] BASE32_CHARS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z' };
    /**
     * Built in the static block, mapping each base-32 character to its index.
     */
    private static HashMap<Character, Integer> charIndex = new HashMap<Character, Integer>();

    static {
        int i = 0;
        for (char c : BASE32_CHARS) {
            charIndex.put(c, i++);
        }
    }

    /**
     * Bits alternate with longitude first, as in standard geohash. The 60-bit string always parses
     * to a non-negative long.
     */
    public static String encode(double latitude, double longitude) {
        final BitSet latitudeBitSet = encodeBits(latitude, -90.0, 90.0);
        final BitSet longitudeBitSet = encodeBits(longitude, -180.0, 180.0);
        StringBuilder bits = new StringBuilder();
        for (int i = 0; i < PRECISION; ++i) {
            bits.append(longitudeBitSet.get(i) ? '1' : '0');
            bits.append(latitudeBitSet.get(i) ? '1' : '0');
        }
        // toBase32 writes no leading '0' characters; they are put back to make 12.
        String hash = toBase32(Long.parseLong(bits.toString(), 2));
        return "000000000000".substring(hash.length()) + hash;
    }
    
    /**
     * Bisects the range once per bit: a 1 bit keeps the upper half. For latitude 45: mid 0 gives
     * 1; mid 45 gives 1, since equality goes up; mid 67.5 gives 0.
     */
    private static BitSet encodeBits(double coord, double start, double end) {
        BitSet bs = new BitSet(PRECISION);
        for (int i = 0; i < PRECISION; ++i) {
        	double mid = (start + end) / 2.0;
            if (coord >= mid) {
                bs.set(i);
                start = mid;
            } else {
            	end = mid;
            }
        }
        return bs;
    }

    /**
     * Builds digits from the right while working on the negated value, so even Long.MIN_VALUE
     * fits. For example, 33 becomes -33, giving digit '1', then '1', so "11".
     */
    private static String toBase32(long dec) {
        final char[] buf = new char[65];
        int charPos = 64;
        boolean negative = (dec < 0);
        if (!negative) {
            dec = -dec;
        }
        while (dec <= -32) {
            buf[charPos--] = BASE32_CHARS[(int) -(dec % 32)];
            dec /= 32;
        }
        buf[charPos] = BASE32_CHARS[(int) -dec];
        if (negative) {
            buf[--charPos] = '-';
        }
        return new String(buf, charPos, 65 - charPos);
    }
}
