/*
 * Follows the start-up path: the bootstrap screen always opens the login screen. With no stored
 * session, the login screen stays. With a session, it finishes and opens the main tab host, whose
 * four tabs are checked by tag, target screen and label. The bootstrap screen remains the task
 * root and finishes, starting nothing more, once it comes back to the front or is recreated from
 * saved state.
 */
package com.galritix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TextView;

import com.galritix.android.Host;
import com.galritix.android.R;
import com.galritix.android.Sessions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class BootstrapTest {

    @Before
    public void setUp() {
        Host.start();
    }

    /** Follows the next started activity, asserting its class. */
    static Intent next(android.app.Activity from, Class<?> expected) {
        // Pops the oldest started intent and checks its target class. The intent is returned so
        // the test can build that screen with it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void startOpensLoginThenMainTabsWithStoredSession() {
        ActivityController<BootstrapActivity> root = Robolectric.buildActivity(BootstrapActivity.class).setup();
        BootstrapActivity boot = root.get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(boot, LoginActivity.class)).setup().get();
        assertTrue(!login.isFinishing());
        // Without a session, the login screen starts nothing further.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        // It stays at the task's root below the screens it opened, and leaves when they close.
        root.pause().stop();
        assertFalse(boot.isFinishing());
        // Coming back to the front after stopping is what makes it finish, and it starts nothing
        // new.
        root.restart();
        assertTrue(boot.isFinishing());
        assertEquals(null, shadowOf(boot).getNextStartedActivity());

        Sessions.login("anna", "anna-pass1");
        boot = Robolectric.buildActivity(BootstrapActivity.class).setup().get();
        login = Robolectric.buildActivity(LoginActivity.class, next(boot, LoginActivity.class)).setup().get();
        // With a stored session, the login screen finishes at once and starts the tab host.
        assertTrue(login.isFinishing());
        MainTabHost main = Robolectric.buildActivity(MainTabHost.class, next(login, MainTabHost.class)).setup().get();
        ShadowTabHost tabs = shadowOf(main.getTabHost());
        // Parallel arrays: index i pairs a tab tag with the screen class its content intent must
        // name.
        String[] tags = {"mycards", "contacts", "activity", "more"};
        Class<?>[] screens = {MyCardsActivity.class, ContactList.class, ActivityList.class, MoreActivity.class};
        for (int i = 0; i < tags.length; i++) {
            TabHost.TabSpec spec = tabs.getSpecByTag(tags[i]);
            assertEquals(screens[i].getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
            TextView label = (TextView) shadowOf(spec).getIndicatorAsView().findViewById(R.id.tab_text);
            // Every tab indicator must carry a non-empty label in its tab_text view.
            assertTrue(label.getText().length() > 0);
        }
        assertTrue(!main.isFinishing());

        // Recreated from its saved state as the screens above it close, it leaves as well.
        boot = Robolectric.buildActivity(BootstrapActivity.class).setup(new Bundle()).get();
        assertTrue(boot.isFinishing());
        assertEquals(null, shadowOf(boot).getNextStartedActivity());
    }
}
