/*
 * Tests that upgrade notices from the server each appear as an alert dialog the right number of
 * times. setUp logs in, brings up AboutActivity, waits for the first notice and checks that one
 * dialog is shown. Each test then triggers another check on that screen and counts the dialogs
 * again.
 */
package com.galritix.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.galritix.android.App;
import com.galritix.android.Host;
import com.galritix.android.Sessions;
import com.galritix.android.activity.AboutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpgradeClientTest {

    private static final String NOTICE = "You are using the stand-in server. This notice is shown once.";
    private static final String LATER = "Welcome to version 2 of the app.";

    private AboutActivity screen;

    @Before
    public void setUp() {
        Host.start();
        Sessions.login("anna", "anna-pass1");
        // Any screen checks for notices when it resumes; the first check fetches the notice file.
        screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(Host.runUntil(() -> NOTICE.equals(latestMessage())));
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
    }

    @Test
    public void aOnceNoticeShowsOnlyOnce() {
        // The next check (a new day, or the next start) reads the stored file.
        new UpgradeClient().checkForUpgrades(screen);
        // runFor waits half a second so any check work can finish, since here nothing new is
        // expected to appear.
        Host.runFor(500);
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
    }

    @Test
    public void aNoticeForALaterVersionShowsAfterTheUpgrade() {
        // Raising the installed version code to 2 makes the check pick the message meant for the
        // later version.
        App.getInstance().getPackageInfo().versionCode = 2;
        new UpgradeClient().checkForUpgrades(screen);
        assertTrue(Host.runUntil(() -> LATER.equals(latestMessage())));
        assertEquals(2, ShadowAlertDialog.getShownDialogs().size());
    }

    private static String latestMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is a CharSequence; String.valueOf makes it comparable with equals, and null
        // stands for no dialog yet.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }
}
