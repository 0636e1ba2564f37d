/*
 * Checks how MultiResolutionImage picks a URL for a requested size, and that the choice survives a
 * Parcel round trip. The cases include a single-URL image, an empty one and a ServiceDescription
 * holding one. read turns JSON text into a model through the two mappers; parcelled writes a model
 * and reads back a copy.
 */
package com.galritix.android.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.galritix.mapper.impl.BasicObjectMapper;
import com.galritix.mapper.impl.FullObjectMapper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiResolutionImageTest {

    private static MultiResolutionImage read(String json) throws Exception {
        return FullObjectMapper.decode(MultiResolutionImage.class, BasicObjectMapper.encode(new JSONObject(json)));
    }

    private static <T extends Parcelable> T parcelled(T model) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(model, 0);
        // Writing leaves the position at the end; rewinding to 0 lets the read start at the
        // written object.
        parcel.setDataPosition(0);
        T copy = parcel.readParcelable(model.getClass().getClassLoader());
        parcel.recycle();
        return copy;
    }

    @Test
    public void urlIsTheSmallestSizeAtLeastTheOneAskedForElseTheLargest() throws Exception {
        MultiResolutionImage image = read("{\"512\":\"u512\",\"32\":\"u32\",\"100\":\"u100\"}");
        for (MultiResolutionImage each : new MultiResolutionImage[] { image, parcelled(image) }) {
            // The sizes are 32, 100 and 512: a request for 16 or 32 gives 32, 33 gives 100, and
            // 1024 exceeds all of them, so the largest, 512, is used.
            assertEquals("u32", each.getUrl(16));
            assertEquals("u32", each.getUrl(32));
            assertEquals("u100", each.getUrl(33));
            assertEquals("u512", each.getUrl(512));
            assertEquals("u512", each.getUrl(1024));
        }
        assertEquals("data:image/jpeg;base64,AA==", parcelled(MultiResolutionImage.fromUrl("data:image/jpeg;base64,AA==")).getUrl(100));
        MultiResolutionImage empty = parcelled(read("{}"));
        assertTrue(empty.isEmpty());
        assertNull(empty.getUrl(32));
    }

    @Test
    public void serviceDescriptionNotYetSavedCrossesAParcelWithItsPicture() throws Exception {
        ServiceDescription description = FullObjectMapper.decode(ServiceDescription.class,
                BasicObjectMapper.encode(new JSONObject("{\"service_id\":\"2\",\"name\":\"Facebook\",\"pictures\":{\"32\":\"u32\"}}")));
        ServiceDescription copy = parcelled(description);
        assertEquals("Facebook", copy.getName());
        assertEquals("u32", copy.getPicture().getUrl(32));
        // A description not yet saved has no last update, and that null must come through the
        // parcel too.
        assertNull(copy.getLastUpdate());
    }
}
