package com.galritix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galritix.android.App;
import com.galritix.android.Host;
import com.galritix.android.auth.AuthManager;
import com.galritix.android.view.anim.ShakeAnimation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        Host.start();
    }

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

        AuthManager restarted = new AuthManager();
        assertTrue(restarted.isAuthenticated());
        assertEquals(App.requireAuthSession().getUserId(), restarted.getUserId());
        assertEquals(App.requireAuthSession().getToken().getToken(), restarted.getToken().getToken());
    }

    @Test
    public void wrongPasswordShakesTheForm() {
        LoginActivity login = typeAndSubmit("anna", "wrong-pass");
        assertTrue(Host.runUntil(() -> shadowOf(login.loginForm).getAnimations().stream()
                .anyMatch(a -> a instanceof ShakeAnimation)));
        // at the shake's end the password is selected for typing again
        assertTrue(login.passwordField.hasFocus());
        assertEquals(login.passwordField.length(), login.passwordField.getSelectionEnd());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // the spinner stops, so the user can try again
        assertTrue(login.submitButton.isClickable());
    }
}
