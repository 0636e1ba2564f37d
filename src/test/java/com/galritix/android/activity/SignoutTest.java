/*
 * Checks signing out from the main screen's menu. The main activity finishes and starts the
 * bootstrap activity with the "re" extra set. Both the app's session and a newly built AuthManager
 * then report signed out, and bootstrap routes to a login screen that stays open.
 */
package com.galritix.android.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galritix.android.App;
import com.galritix.android.Host;
import com.galritix.android.R;
import com.galritix.android.Sessions;
import com.galritix.android.auth.AuthManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignoutTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void signoutFromMainMenuGoesBackToLogin() {
        Sessions.login("ben", "ben-pass1");
        MainTabHost main = Robolectric.buildActivity(MainTabHost.class).setup().get();
        assertTrue(shadowOf(main).clickMenuItem(R.id.menu_signout));
        assertTrue(main.isFinishing());
        Intent restart = BootstrapTest.next(main, BootstrapActivity.class);
        assertTrue(restart.getBooleanExtra("re", false));
        assertFalse(App.requireAuthSession().isAuthenticated());
        // A new AuthManager also reports signed out, so the sign-out reaches beyond the app's
        // current session object.
        assertFalse(new AuthManager().isAuthenticated());

        BootstrapActivity boot = Robolectric.buildActivity(BootstrapActivity.class, restart).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                BootstrapTest.next(boot, LoginActivity.class)).setup().get();
        // Login stays open because nothing signs the user back in.
        assertFalse(login.isFinishing());
    }
}
