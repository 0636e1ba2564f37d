/*
 * Tests the signup flow filled in by hand. Login opens the signup choice, which opens
 * SignupActivity. The card page is filled, and Done flips to the account page, where a username, a
 * password and a primary e-mail picked from the card's addresses are entered. Submit registers on
 * the host, and each screen's result is handed back up the chain (signup to choice to login) until
 * login starts the main screen. The helpers reach rows and buttons by child position, so they rely
 * on the editor's layout.
 */
package com.galritix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.galritix.android.App;
import com.galritix.android.Host;
import com.galritix.android.R;
import com.galritix.android.model.User;
import com.galritix.android.model.access.Users;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignupTest {

    @Before
    public void setUp() {
        Host.start();
    }

    /** Takes the next activity started for a result, asserting its class and request code. */
    static IntentForResult started(Activity from, Class<?> expected, int requestCode) {
        IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(expected.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return next;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types into the first free row of one of the card editor's lists. */
    static void typeRow(Activity a, int listId, String text) {
        ViewGroup list = a.findViewById(listId);
        // The last child is taken as the free row, so two calls in a row land in two different
        // rows only if the list adds a new empty row once one is filled.
        ViewGroup row = (ViewGroup) list.getChildAt(list.getChildCount() - 1);
        ((EditText) row.getChildAt(0)).setText(text);
    }

    /** Taps the screen's action button in the title bar (Done). */
    static void tapAction(Activity a) {
        ((ViewGroup) a.findViewById(R.id.title_bar_buttons)).getChildAt(0).performClick();
    }

    /** Fills the card page and taps Done, which shows the account page. */
    static void fillCard(SignupActivity signup) {
        type(signup, R.id.editor_firstname, "Sam");
        type(signup, R.id.editor_lastname, "Sample");
        typeRow(signup, R.id.editor_emails, "sam@work.example");
        typeRow(signup, R.id.editor_emails, "sam@home.example");
        tapAction(signup);
        ViewFlipper pages = signup.findViewById(R.id.signup_switcher);
        // Done has moved the flipper to the page holding signup_complete, the account page.
        assertTrue(pages.getCurrentView().findViewById(R.id.signup_complete) != null);
    }

    @Test
    public void signupByHandThenLogsInWithNewAccount() {
        // A username unique to this run, so the host does not refuse it as taken.
        String name = "sam" + System.nanoTime();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_signupButton).performClick();
        IntentForResult toChoice = started(login, SignupChoiceActivity.class, 0);
        SignupChoiceActivity choice = Robolectric.buildActivity(SignupChoiceActivity.class, toChoice.intent).setup().get();
        choice.findViewById(R.id.signup_manual).performClick();
        IntentForResult toSignup = started(choice, SignupActivity.class, 0);
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class, toSignup.intent).setup().get();

        fillCard(signup);

        type(signup, R.id.signup_username, name);
        type(signup, R.id.signup_password, "sam-pass1");
        signup.findViewById(R.id.signup_primaryEmail).performClick();
        // The primary e-mail picker is started with request code 1, while the other screens use 0.
        IntentForResult toPicker = started(signup, PrimaryEmailActivity.class, 1);
        PrimaryEmailActivity picker = Robolectric.buildActivity(PrimaryEmailActivity.class, toPicker.intent).setup().get();
        ListView list = picker.findViewById(R.id.list_list);
        list.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        shadowOf(signup).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("sam@home.example", ((TextView) signup.findViewById(R.id.signup_primaryEmail)).getText().toString());
        // The card preview on the account page shows the joined names and the chosen primary
        // address.
        assertEquals("Sam Sample", ((TextView) signup.findViewById(R.id.card_name)).getText().toString());
        assertEquals("sam@home.example", ((TextView) signup.findViewById(R.id.card_email)).getText().toString());

        signup.findViewById(R.id.signup_submit).performClick();
        assertTrue(Host.runUntil(signup::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(signup).getResultCode());
        // Choice is given RESULT_OK directly, since signup has just been shown to return it.
        shadowOf(choice).receiveResult(toSignup.intent, Activity.RESULT_OK, shadowOf(signup).getResultIntent());
        assertTrue(choice.isFinishing());
        shadowOf(login).receiveResult(toChoice.intent, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        // Login acts after the result arrives, so the test waits for it to finish before reading
        // what it started.
        assertTrue(Host.runUntil(login::isFinishing));
        assertEquals(MainTabHost.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The signed-in user is read from the local store by the session's user id, and the chosen
        // primary address comes first in the card's list.
        User me = Users.getInstance().getStore().findById(App.requireAuthSession().getUserId());
        assertEquals("sam@home.example", me.getCards().get(0).getEmailAddresses().get(0));
    }

    @Test
    public void serverFieldErrorShowsOnItsField() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        fillCard(signup);
        // "anna" already exists on the host, so this submission draws an error on the username
        // field.
        type(signup, R.id.signup_username, "anna");
        type(signup, R.id.signup_password, "sam-pass1");
        signup.findViewById(R.id.signup_submit).performClick();
        // (the stand-in's upgrade notice may come up as well)
        assertTrue(Host.runUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                && "This username is already taken".equals(shadowOf((AlertDialog) d).getMessage().toString()))));
        EditText username = signup.findViewById(R.id.signup_username);
        // The field named by the host's error turns red and takes focus, and the screen stays
        // open.
        assertEquals(Color.RED, username.getCurrentTextColor());
        assertTrue(username.hasFocus());
        assertFalse(signup.isFinishing());
    }
}
