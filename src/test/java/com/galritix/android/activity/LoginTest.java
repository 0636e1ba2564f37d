/*
 * Tests the login screen against the test host: a successful login opens the main tabs and
 * persists the session, and a wrong password shakes the form. It also covers the submit button's
 * spinner across visibility changes, and a login that completes while the activity is paused.
 */
package com.galritix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.galritix.android.App;
import com.galritix.android.Host;
import com.galritix.android.auth.AuthManager;
import com.galritix.android.view.button.Button;
import com.galritix.android.view.anim.ShakeAnimation;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        Host.start();
    }

    /**
     * Shared helper: types the credentials, checks that the button is enabled for them, and
     * submits; it does not wait for the answer.
     */
    static LoginActivity typeAndSubmit(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.usernameField.setText(username);
        login.passwordField.setText(password);
        assertTrue(login.submitButton.isEnabled());
        login.submitButton.performClick();
        return login;
    }

    @Test
    public void loginLandsOnMainTabsAndSurvivesRestart() {
        LoginActivity login = typeAndSubmit("anna", "anna-pass1");
        assertTrue(Host.runUntil(login::isFinishing));
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainTabHost.class.getName(), main.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(MainTabHost.class, main).setup().get().isFinishing());

        // A new AuthManager has to find the stored session by itself; its user id and token must
        // match the session held by the app.
        AuthManager restarted = new AuthManager();
        assertTrue(restarted.isAuthenticated());
        assertEquals(App.requireAuthSession().getUserId(), restarted.getUserId());
        assertEquals(App.requireAuthSession().getToken().getToken(), restarted.getToken().getToken());
    }

    @Test
    public void wrongPasswordShakesTheForm() {
        LoginActivity login = typeAndSubmit("anna", "wrong-pass");
        // The failure is seen as a ShakeAnimation started on the login form.
        assertTrue(Host.runUntil(() -> shadowOf(login.loginForm).getAnimations().stream()
                .anyMatch(a -> a instanceof ShakeAnimation)));
        // at the shake's end the password is selected for typing again
        assertTrue(login.passwordField.hasFocus());
        // Selection end equal to the text length means the whole password is ready to be typed
        // over.
        assertEquals(login.passwordField.length(), login.passwordField.getSelectionEnd());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // the spinner stops, so the user can try again
        assertTrue(login.submitButton.isClickable());
    }

    @Test
    public void spinnerStopsAndStartsWhileTheButtonIsHidden() {
        Button button = Robolectric.buildActivity(LoginActivity.class).setup().get().submitButton;
        String label = button.getText().toString();
        // a load that showed the spinner ends while the button is hidden
        button.setLoading(true);
        // After 250 ms of looper time the spinner has replaced the label, so the text is empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals("", button.getText().toString());
        button.setVisibility(View.GONE);
        // Stopping the spinner while the button is GONE must still restore the label once it is
        // shown again.
        button.setLoading(false);
        button.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(label, button.getText().toString());
        assertTrue(button.isClickable());
        // a load begun while hidden starts once the button shows again
        button.setVisibility(View.GONE);
        button.setLoading(true);
        button.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // An unclickable button shows that the spinner started when the button became visible.
        assertFalse(button.isClickable());
    }

    @Test
    public void loginUnderWayWhilePausedLandsOnResume() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        login.usernameField.setText("anna");
        login.passwordField.setText("anna-pass1");
        login.submitButton.performClick();
        // The login response arrives while paused and must not finish the activity yet.
        controller.pause();
        Host.runFor(1000);
        assertFalse(login.isFinishing());
        controller.resume();
        // Resuming delivers the held result, and login finishes.
        assertTrue(Host.runUntil(login::isFinishing));
    }
}
