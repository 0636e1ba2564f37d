/*
 * Exercises the validate methods of CardEditForm, SignupForm and BasicSettings through the error
 * paths they return, in order, and ValidationError's lookup of the view a path points to. The
 * paths helper keeps only getPath of each error, so the messages are not checked here. The view
 * test builds a tree of tagged layouts and edit fields and matches paths against those tags.
 */
package com.galritix.android.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The form checks whose error paths the screens show, and finding the view a path names.
 */
@RunWith(RobolectricTestRunner.class)
public class FormValidationTest {

    private static List<String> paths(List<ValidationError> errors) {
        List<String> paths = new ArrayList<String>();
        for (ValidationError error : errors)
            paths.add(error.getPath());
        return paths;
    }

    /**
     * Every credential gets service id 1, so only the username differs between entries.
     */
    private static ServiceCredentials credentials(String username) {
        ServiceCredentials credentials = new ServiceCredentials();
        credentials.setServiceId("1");
        credentials.setUsername(username);
        return credentials;
    }

    @Test
    public void cardAndSignupFormsNameTheFieldsInError() {
        CardEditForm form = new CardEditForm();
        form.setLastName("Adler");
        form.setEmailAddresses(Arrays.asList("anna@adler.example", "anna@"));
        form.setServiceCredentials(Arrays.asList(credentials("anna.adler"), credentials("anna adler")));
        // Trace: the missing first name gives firstname; the second address, anna@, is index 1 in
        // email/1; and the second credential, the one with a space, is index 1 under social.
        assertEquals(Arrays.asList("firstname", "email/1", "social/1/credential_2"), paths(form.validate()));

        SignupForm signup = new SignupForm();
        signup.setFirstName("Anna");
        signup.setLastName("Adler");
        signup.setUsername("an");
        signup.setPassword("secret");
        assertEquals(Arrays.asList("email"), paths(signup.validate()));
        // validate reports only the missing email while validateAll also flags the username an, so
        // the two differ in which fields they check.
        assertEquals(Arrays.asList("email", "username"), paths(signup.validateAll()));
    }

    @Test
    public void socialUsernameMayHoldADash() {
        CardEditForm form = new CardEditForm();
        form.setFirstName("Anna");
        form.setLastName("Adler");
        // A dash, a slash and an underscore all pass, and the error list comes back empty.
        form.setServiceCredentials(Arrays.asList(credentials("anna-adler"), credentials("in/anna_adler")));
        assertEquals(new ArrayList<String>(), paths(form.validate()));
    }

    @Test
    public void settingsAskForBothPasswordsAndAMatchingVerification() {
        BasicSettings settings = new BasicSettings();
        // A name made only of spaces counts as missing.
        settings.setFirstname("  ");
        settings.setLastname("Adler");
        assertEquals(Arrays.asList("firstname"), paths(settings.validate()));

        settings.setFirstname("Anna");
        settings.setCurrentPassword("");
        settings.setNewPassword("new-pass1");
        settings.setVerifyPassword("new-pass2");
        // new_password appears twice, so each failing check adds its own error even when the path
        // repeats.
        assertEquals(Arrays.asList("old_password", "new_password", "new_password", "verify_password"),
                paths(settings.validate()));

        settings.setCurrentPassword("old-pass1");
        settings.setVerifyPassword("new-pass1");
        assertEquals(new ArrayList<String>(), paths(settings.validate()));
    }

    @Test
    public void errorPathFindsTheTaggedView() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout root = new LinearLayout(context);
        LinearLayout addresses = new LinearLayout(context);
        addresses.setTag("address");
        LinearLayout second = new LinearLayout(context);
        second.setTag("1");
        EditText city = new EditText(context);
        city.setTag("city");
        EditText firstname = new EditText(context);
        firstname.setTag("firstname");
        second.addView(city);
        addresses.addView(second);
        root.addView(addresses);
        root.addView(firstname);

        // prefixPaths puts address and 1 before the error's own path, giving a path that walks the
        // tags address, then 1, then city from the root.
        List<ValidationError> errors = ValidationError.prefixPaths(new String[] { "address", "1" },
                new ArrayList<ValidationError>(Arrays.asList(new ValidationError("city", "Unknown city"))));
        assertSame(city, errors.get(0).findView(root));
        assertSame(firstname, new ValidationError("firstname", "").findView(root));
        // No child is tagged 2, so findView gives null rather than throwing.
        assertNull(new ValidationError("address/2/city", "").findView(root));
    }
}
