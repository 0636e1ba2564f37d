/*
 * Tests the "more" screen for a fresh user: it shows the profile URL and the contact and sharing
 * stats, the refresh menu fetches new stats, and the three rows open account settings, support and
 * about. Two e-mails are added to the user's card after signup, so the shared total changes from 0
 * to 2 only when the stats are reloaded.
 */
package com.galritix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.galritix.android.Host;
import com.galritix.android.R;
import com.galritix.android.Sessions;
import com.galritix.android.model.User;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void showsProfileAndStatsAndOpensTheThreeScreens() throws Exception {
        // Base 36 of the nano time gives a short username that varies from run to run.
        String name = "m" + Long.toString(System.nanoTime(), 36);
        User me = Sessions.signup(name, "Mo", "Re");
        Sessions.post("card_email/" + me.getCards().get(0).getId(),
                new JSONObject().put("emails", new JSONArray().put("a@mail.example").put("b@mail.example")));

        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        TextView shared = more.findViewById(R.id.more_totalShared);
        // The count is blank until the stats load, so the test waits for any text before checking
        // the value.
        assertTrue(Host.runUntil(() -> shared.getText().length() > 0));
        assertEquals("0", shared.getText().toString());
        // The signed-in user was loaded before the e-mails; a refresh fetches the new stats.
        shadowOf(more).clickMenuItem(R.id.menu_refresh);
        assertTrue(Host.runUntil(() -> shared.getText().toString().equals("2")));
        // The profile URL is the profiles host followed by the username.
        assertEquals("profiles.example/" + name, text(more, R.id.more_profileUrl));
        assertEquals("0", text(more, R.id.more_newContactsToday));
        assertEquals("0", text(more, R.id.more_totalContacts));

        more.findViewById(R.id.more_account_settings).performClick();
        assertEquals(AccountSettingsActivity.class.getName(), next(more));
        more.findViewById(R.id.more_support).performClick();
        assertEquals(SupportActivity.class.getName(), next(more));
        more.findViewById(R.id.more_about).performClick();
        assertEquals(AboutActivity.class.getName(), next(more));
    }

    private static String text(MoreActivity more, int id) {
        return ((TextView) more.findViewById(id)).getText().toString();
    }

    private static String next(MoreActivity more) {
        // Takes the next queued started intent, so each click above must start exactly one
        // activity.
        return shadowOf(more).getNextStartedActivity().getComponent().getClassName();
    }
}
