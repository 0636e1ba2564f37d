/*
 * Checks that a database upgrade from 29 to 30 keeps the card summary rows: one contact is saved
 * and the table marked updated, then onUpgrade runs on the same writable database and the count
 * must still be one.
 */
package com.galritix.android.data;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.galritix.android.App;
import com.galritix.android.cache.CardSummaryCache;
import com.galritix.android.model.Contact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalDbHelperTest {

    /**
     * An upgrade drops only the tables whose version changed; marking a table updated must not
     * make it look changed.
     */
    @Test
    public void upgradeKeepsAnUpdatedTableWhoseVersionStayed() {
        Contact contact = new Contact();
        contact.setId("c1");
        contact.setFullname("Ben Brook");
        SQLiteDatabase db = App.requireCacheManager().getWritableDatabase();
        CardSummaryCache.getInstance().save(contact, db);
        // The mark comes after the save, so the upgrade sees a table that is both filled and
        // marked.
        CardSummaryCache.getInstance().markUpdated(db);

        App.requireCacheManager().onUpgrade(db, 29, 30);

        assertEquals(1, CardSummaryCache.getInstance().getCount());
    }
}
