/*
 * Opens the developer screen from the login menu and checks that it shows both the web and the API
 * base URLs of the app's server config, and that it stays open.
 */
package com.galritix.android.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.galritix.android.App;
import com.galritix.android.Host;
import com.galritix.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeveloperPreferenceTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void developerItemShowsTheServers() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The item must be handled, or clickMenuItem returns false and the intent below would not
        // exist.
        assertTrue(shadowOf(login).clickMenuItem(R.id.menu_developer));
        // The screen is built from the intent that login itself started, so it sees the same
        // extras the app would pass.
        DeveloperPreferenceActivity dev = Robolectric.buildActivity(DeveloperPreferenceActivity.class,
                BootstrapTest.next(login, DeveloperPreferenceActivity.class)).setup().get();
        String shown = ((TextView) dev.findViewById(R.id.developer_server)).getText().toString();
        assertTrue(shown, shown.contains(App.requireServerConfig().getWebBaseUrl()));
        assertTrue(shown, shown.contains(App.requireServerConfig().getApiBaseUrl()));
        // A screen that finished itself right after showing the servers would fail here.
        assertTrue(!dev.isFinishing());
    }
}
