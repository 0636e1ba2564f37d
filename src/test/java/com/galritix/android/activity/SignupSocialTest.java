/*
 * Tests signing up through a social service shown in a WebView. The test fetches the page the
 * WebView last loaded, finds a link by its label, and hands that URL to the WebView client.
 * Continue makes the social screen start signup for a result, with the service's profile filled
 * in; Cancel finishes it with RESULT_CANCELED. Once signup finishes, its result is handed back to
 * the social screen, which returns the same result to its own caller.
 */
package com.galritix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.galritix.android.Host;
import com.galritix.android.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class SignupSocialTest {

    @Before
    public void setUp() {
        Host.start();
    }

    /** The host's part: where the link of the sign-in page the WebView shows sends the browser. */
    static String link(WebView web, String label) throws Exception {
        // Robolectric's WebView loads nothing, so the test opens the last loaded URL itself.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            // The label goes into the pattern unescaped, so it must hold no regex metacharacters;
            // the group captures the href of the first anchor whose text begins with the label.
            Matcher m = Pattern.compile("href=\"([^\"]*)\">" + label).matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(m.find());
            return m.group(1);
        }
    }

    @Test
    public void facebookSignupPrefillsTheCard() throws Exception {
        SignupChoiceActivity choice = Robolectric.buildActivity(SignupChoiceActivity.class).setup().get();
        choice.findViewById(R.id.signup_facebook).performClick();
        IntentForResult toSocial = SignupTest.started(choice, SignupSocialActivity.class, 0);
        SignupSocialActivity social = Robolectric.buildActivity(SignupSocialActivity.class, toSocial.intent).setup().get();
        WebView web = social.findViewById(R.id.signup_social_web);
        String redirect = link(web, "Continue");
        // True means the client handled the redirect itself rather than letting the WebView load
        // it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));

        // The profile arrives in the background, so the test waits until the signup screen has
        // been started.
        assertTrue(Host.runUntil(() -> shadowOf(social).peekNextStartedActivityForResult() != null));
        IntentForResult toSignup = SignupTest.started(social, SignupActivity.class, 0);
        // the intent crosses to the new activity as a parcel, as on Android
        Parcel parcel = Parcel.obtain();
        // Writing the intent out and reading it back lets its extras through only if they survive
        // parceling.
        toSignup.intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        assertEquals("Fiona", ((EditText) signup.findViewById(R.id.editor_firstname)).getText().toString());
        assertEquals("Fairweather", ((EditText) signup.findViewById(R.id.editor_lastname)).getText().toString());
        // the Facebook account comes along, named by its service (loaded before there is a session)
        EditText account = signup.findViewById(R.id.editor_social).findViewWithTag("credential_2");
        assertTrue(account.getText().toString().startsWith("fiona.fairweather"));
        assertTrue(Host.runUntil(() -> "Your Facebook username".equals(account.getHint().toString())));
        SignupTest.tapAction(signup);
        // After Done, the card preview lists a single service, the Facebook account.
        assertEquals(1, ((ViewGroup) signup.findViewById(R.id.card_services)).getChildCount());
        // The test typed no e-mail, so the primary address shown here must have come from the
        // social profile.
        String email = ((TextView) signup.findViewById(R.id.signup_primaryEmail)).getText().toString();
        assertTrue(email, email.startsWith("fiona.fairweather"));

        // The nanoTime suffix keeps the username unused on the host across runs.
        SignupTest.type(signup, R.id.signup_username, "fiona" + System.nanoTime());
        SignupTest.type(signup, R.id.signup_password, "fiona-pass1");
        signup.findViewById(R.id.signup_submit).performClick();
        assertTrue(Host.runUntil(signup::isFinishing));
        // Robolectric does not deliver results between activities, so the test hands signup's
        // result to the social screen itself.
        shadowOf(social).receiveResult(toSignup.intent, shadowOf(signup).getResultCode(), shadowOf(signup).getResultIntent());
        assertTrue(social.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(social).getResultCode());
        // The social screen returns signup's result intent as its own.
        assertEquals(shadowOf(signup).getResultIntent(), shadowOf(social).getResultIntent());
    }

    @Test
    public void cancelLinkClosesTheScreen() throws Exception {
        SignupSocialActivity social = Robolectric.buildActivity(SignupSocialActivity.class,
                new Intent().putExtra("service", "linkedin")).setup().get();
        WebView web = social.findViewById(R.id.signup_social_web);
        // a page without a host, such as a blank one, is the WebView's own
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "about:blank"));
        String cancel = link(web, "Cancel");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, cancel));
        assertTrue(social.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(social).getResultCode());
        // Cancelling starts no other screen.
        assertEquals(null, shadowOf(social).getNextStartedActivity());
    }
}
