/*
 * Checks GeoHash.encode against known 12-character hashes.
 */
package com.galritix.android.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeoHashTest {

    /**
     * Always 12 characters, so a prefix names the cell around the point (the reverse geocode cache
     * keys on 6 of them), also in the '0' cell.
     */
    @Test
    public void hashKeepsItsLeadingZero() {
        assertEquals("u33dc0cppjs7", GeoHash.encode(52.52, 13.405));
        // This point falls in the cell whose hash begins with 0, so the assertion fails if that
        // leading character is dropped.
        assertEquals("01z0gs3y0zh7", GeoHash.encode(-80, -170));
    }
}
