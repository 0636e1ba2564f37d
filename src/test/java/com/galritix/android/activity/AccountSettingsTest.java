/*
 * Drives the account settings screen against the test server. Each test signs up a fresh user and
 * opens the screen, then waits until the stored first name has loaded. It then edits the names,
 * the picture or the password and checks both the screen and what the server reports through
 * user/me. Picture changes go through a context menu opened by tapping the thumbnail. The gallery
 * pick is simulated by registering image bytes and a fake media provider before the activity
 * result is delivered. Password checks come in two kinds: those the screen makes itself, shown in
 * a dialog with red fields, and those the server sends back.
 */
package com.galritix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.galritix.android.App;
import com.galritix.android.Host;
import com.galritix.android.R;
import com.galritix.android.Sessions;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    private String name;

    @Before
    public void setUp() throws Exception {
        Host.start();
        // "a" plus the nanosecond clock in base 36 gives every test a user name the server has not
        // seen before. The password tests later type is this name followed by "-pass".
        name = "a" + Long.toString(System.nanoTime(), 36);
        // "Ann" is the first name that open() waits for, so the screen's loaded state can be
        // recognised.
        Sessions.signup(name, "Ann", "Old");
    }

    @Test
    public void savesNamesAndAPictureFromTheGallery() throws Exception {
        AccountSettingsActivity settings = open();
        settings.firstNameField.setText("Anne");
        settings.lastNameField.setText("New");

        // The gallery's part: it returns a content Uri of an image.
        menuItem(settings, R.string.menu_differentPicture);
        // Taking the pending request-for-result keeps its intent, so receiveResult below can be
        // matched to the same request code.
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // the phone's own photos, not only the system's
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // Real PNG bytes from the app's drawables are served for the content Uri, so the activity
        // decodes an actual image.
        byte[] png = Files.readAllBytes(Paths.get("res/drawable/avatar_empty.png"));
        shadowOf(settings.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(png));
        boolean[] orientationClosed = new boolean[1];
        // The fake MediaStore provider answers the orientation query. Its cursor records close(),
        // so the test can require the activity to close the cursor after reading it.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor row = new MatrixCursor(projection) {
                    public void close() {
                        orientationClosed[0] = true;
                        super.close();
                    }
                };
                // One row with a single value 0. MatrixCursor.addRow throws if the array length
                // differs from the projection's column count, so this works only for a one-column
                // projection.
                row.addRow(new Object[] { 0 });
                return row;
            }

            public boolean onCreate() {
                return true;
            }

            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        // Delivering RESULT_OK with the image Uri as data starts the picture load. The next
        // assertion waits until profilePicture is set.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertTrue(Host.runUntil(() -> settings.profilePicture != null));
        assertTrue("the orientation query is closed", orientationClosed[0]);

        settings.saveButton.performClick();
        // Saving ends with the activity finishing. The test waits for that before it reads the
        // toast and the server's copy.
        assertTrue(Host.runUntil(settings::isFinishing));
        assertEquals(settings.getString(R.string.settings_saved), ShadowToast.getTextOfLatestToast());
        JSONObject me = me();
        assertEquals("Anne New", me.getString("fullname"));
        // The "100" entry of the picture must point at an uploaded file, which shows the picture
        // itself was sent along with the names.
        assertTrue(me.getJSONObject("picture").getString("100").contains("/upload-"));
    }

    @Test
    public void changesThePasswordThenSignsOut() throws Exception {
        AccountSettingsActivity settings = open();
        settings.currentPasswordField.setText(name + "-pass");
        settings.newPasswordField.setText("fresh-pass");
        settings.verifyPasswordField.setText("fresh-pass");
        settings.saveButton.performClick();
        // A successful password change shows a dialog with the logout message. The activity stays
        // open until that dialog is answered.
        assertTrue(Host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && settings.getString(R.string.settings_logoutDialog).equals(
                        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));
        assertFalse(settings.isFinishing());

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming must sign the session out and return to BootstrapActivity.
        assertTrue(Host.runUntil(() -> !App.requireAuthSession().isAuthenticated()));
        assertEquals(BootstrapActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Signing in with the new password shows the server stored it.
        Sessions.login(name, "fresh-pass");
    }

    @Test
    public void removesThePictureThroughTheContextMenu() throws Exception {
        // Seeds a picture straight through basicsettings as base64, so the screen opens with a
        // non-empty picture.
        Sessions.post("basicsettings", new JSONObject().put("profile_pic",
                Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get("res/drawable/avatar_empty.png")))));
        assertTrue(me().getJSONObject("picture").length() > 0);
        AccountSettingsActivity settings = open();
        menuItem(settings, R.string.menu_deletePicture);
        settings.saveButton.performClick();
        assertTrue(Host.runUntil(settings::isFinishing));
        // After the delete item and a save, the server's picture object has no entries at all.
        assertEquals(0, me().getJSONObject("picture").length());
    }

    @Test
    public void refusesPasswordsThatFailTheChecksHereOrOnTheServer() throws Exception {
        AccountSettingsActivity settings = open();
        // Checked here: nothing is sent, the dialog names the first fault and the fields turn red.
        settings.currentPasswordField.setText(name + "-pass");
        // With only the current password filled in, the first local check fails. No request is
        // sent, so the dialog is already there without waiting.
        settings.saveButton.performClick();
        assertEquals("Please provide both current password and new password", latestMessage());
        assertEquals(RED, settings.newPasswordField.getCurrentTextColor());
        settings.newPasswordField.setText("fresh-pass1");
        settings.verifyPasswordField.setText("fresh-pass2");
        settings.saveButton.performClick();
        assertEquals("Your new password and its verification are not the same", latestMessage());
        assertEquals(RED, settings.verifyPasswordField.getCurrentTextColor());
        // The save button stays clickable after a local refusal, since nothing was sent.
        assertTrue(settings.saveButton.isClickable());

        // Checked by the server: a wrong current password comes back as that field's error.
        settings.currentPasswordField.setText("wrong-pass");
        settings.newPasswordField.setText("fresh-pass");
        settings.verifyPasswordField.setText("fresh-pass");
        settings.saveButton.performClick();
        // A server-side refusal arrives later, so the test waits for the dialog text. It then
        // checks that the field is red and focused and that saving is enabled again.
        assertTrue(Host.runUntil(() -> "Your current password is not correct".equals(latestMessage())));
        assertEquals(RED, settings.currentPasswordField.getCurrentTextColor());
        assertTrue(settings.currentPasswordField.hasFocus());
        assertTrue(Host.runUntil(settings.saveButton::isClickable));
        assertFalse(settings.isFinishing());
        // The password never changed, so the original one still signs in.
        Sessions.login(name, name + "-pass");
    }

    @Test
    public void aFieldNamedByTwoFaultsTurnsBackWhenCorrected() throws Exception {
        AccountSettingsActivity settings = open();
        // The field's colour before any check is recorded, so the corrected state can be compared
        // with it.
        int normal = settings.newPasswordField.getCurrentTextColor();
        // No current password and a repeat that differs: the new password is named twice.
        settings.newPasswordField.setText("fresh-pass");
        settings.verifyPasswordField.setText("fresh-pazz");
        settings.saveButton.performClick();
        assertEquals(RED, settings.newPasswordField.getCurrentTextColor());
        // Editing the field restores its colour at once, without another save, even though two
        // faults marked it.
        settings.newPasswordField.setText("fresh-pass2");
        assertEquals(normal, settings.newPasswordField.getCurrentTextColor());
    }

    /**
     * The text colour the screen gives fields named by a fault. Tests compare getCurrentTextColor
     * against it.
     */
    private static final int RED = 0xFFFF211F;

    private static String latestMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null only when no dialog has been shown. A dialog with a null message gives the
        // string "null".
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** The signed-in user as the server has it. */
    private static JSONObject me() throws Exception {
        // The response nests the user object twice, under user and then user again.
        return Sessions.post("user/me", new JSONObject()).getJSONObject("user").getJSONObject("user");
    }

    private AccountSettingsActivity open() {
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        // Waiting for the loaded first name keeps a test from editing fields before the server's
        // values arrive and replace them.
        assertTrue(Host.runUntil(() -> settings.firstNameField.getText().toString().equals("Ann")));
        return settings;
    }

    /** Taps the picture and picks the context menu's item. */
    private static void menuItem(AccountSettingsActivity settings, int title) {
        settings.thumbnail.performClick();
        // The menu opened by the tap is the latest dialog. It is cast to AlertDialog to reach its
        // item list.
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            // Items are matched by their text against the string resource, so the menu's item
            // order does not matter.
            if (items.getAdapter().getItem(i).toString().equals(settings.getString(title))) {
                shadowOf(items).performItemClick(i);
                return;
            }
        }
        // Reached only when no item text equals the wanted title.
        throw new AssertionError("no menu item " + settings.getString(title));
    }
}
