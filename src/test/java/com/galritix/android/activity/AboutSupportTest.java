/*
 * Checks that the about screen shows its version label and that each of the support screen's three
 * buttons starts an activity with the expected action and data Uri. Every test builds its activity
 * through the full setup lifecycle after setUp has started the host and signed in a fixed test
 * account.
 */
package com.galritix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.galritix.android.Host;
import com.galritix.android.R;
import com.galritix.android.Sessions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutSupportTest {

    @Before
    public void setUp() {
        Host.start();
        Sessions.login("anna", "anna-pass1");
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }

    @Test
    public void supportOpensTwitterTheWebPageAndAnEmail() {
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        // Clicks run one after another, and each is checked before the next, so every
        // assertStarted call reads exactly the intent its own click started.
        support.findViewById(R.id.support_twitter).performClick();
        assertStarted(support, Intent.ACTION_VIEW, "https://twitter.com/appexample");
        support.findViewById(R.id.support_web).performClick();
        assertStarted(support, Intent.ACTION_VIEW, "https://www.app.example/support");
        support.findViewById(R.id.support_email).performClick();
        assertStarted(support, Intent.ACTION_SENDTO, "mailto:support@app.example");
    }

    private static void assertStarted(SupportActivity support, String action, String uri) {
        // getNextStartedActivity removes the oldest started intent, so calls must match the clicks
        // one for one. A click that started nothing yields null here and fails with a
        // NullPointerException rather than an assertion message.
        Intent started = shadowOf(support).getNextStartedActivity();
        assertEquals(action, started.getAction());
        assertEquals(uri, started.getDataString());
    }
}
