/*
 * Checks that ISO stamps with an offset parse to the exact millisecond.
 */
package com.galritix.android.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    /**
     * The instant of the stamp, to the millisecond: activity dates are sorted by it.
     */
    @Test
    public void isoDateGivesTheExactInstant() throws Exception {
        // 17:32:14 at +02:00 is 15:32:14 UTC on day two: 86400 + 55934 = 142334 s.
        assertEquals(142334000L, DateUtils.parseIsoDate("1970-01-02T17:32:14+02:00").getTime());
        assertEquals(1714622400000L, DateUtils.toMillis(DateUtils.parseIsoDate("2024-05-01T23:00:00-05:00")));
    }
}
