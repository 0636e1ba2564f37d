/*
 * Drives the card editor end to end against the test host. It types into fields and answers the
 * country, service, photo and contact pickers through Robolectric's started-for-result queue. It
 * then saves and reads the stored card back from the server as JSON. Each test starts from a
 * freshly signed-up user whose first card is opened for editing. The first name must have loaded
 * as "Eddie" before any test code runs, so edits never race the load.
 */
package com.galritix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galritix.android.Host;
import com.galritix.android.R;
import com.galritix.android.Sessions;
import com.galritix.android.model.User;
import com.galritix.android.view.drawables.SharedShadowDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditCardActivityTest {

	/**
	 * The user signed up in setUp, owner of the card under edit.
	 */
	private User me;
	/**
	 * The editor under test; some tests replace it with a new-card editor built without a "card"
	 * extra.
	 */
	private EditCardActivity activity;

	@Before
	public void setUp() throws Exception {
		Host.start();
		String n = Long.toString(System.nanoTime() % 1000000000L);
		me = Sessions.signup("ed" + n, "Eddie", "Edit");
		// Passing the card id opens the existing card; the tests that leave it out get an editor
		// for a new card.
		Intent edit = new Intent().putExtra("card", me.getCards().get(0).getId());
		activity = Robolectric.buildActivity(EditCardActivity.class, edit).setup().get();
		assertTrue(Host.runUntil(() -> text(R.id.editor_firstname).getText().toString().equals("Eddie")));
	}

	private EditText text(int id) {
		return (EditText) activity.findViewById(id);
	}

	/** The inner item of the trailing (empty) row of an editor list. */
	private View tail(int listId) {
		ViewGroup list = (ViewGroup) activity.findViewById(listId);
		// Each editor list keeps an empty row last for new input; the row is a ViewGroup whose
		// first child is the field itself.
		return ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0);
	}

	/** Clicks the view, which starts an activity for a result, and feeds it the given answer. */
	private IntentForResult answer(View view, Intent result) {
		view.performClick();
		// Takes the request the click queued and answers it with RESULT_OK and the given data, as
		// the picked screen would. The request is returned so the caller can check which screen
		// was asked for.
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
		return started;
	}

	private View saveButton() {
		// The save action is the first button in the title bar.
		return ((ViewGroup) activity.findViewById(R.id.title_bar_buttons)).getChildAt(0);
	}

	private void save() {
		saveButton().performClick();
	}

	@Test
	public void everyFieldOfMyCardIsSaved() throws Exception {
		text(R.id.editor_firstname).setText("Edda");
		text(R.id.editor_position).setText("Boss");
		text(R.id.editor_company).setText("Edit GmbH");
		((EditText) tail(R.id.editor_emails)).setText("edda@edit.example");
		((EditText) tail(R.id.editor_phones)).setText("+49 30 555");
		((EditText) tail(R.id.editor_websites)).setText("edit.example");
		View address = tail(R.id.editor_addresses);
		((EditText) address.findViewById(R.id.address_street)).setText("Hauptstr. 1");
		((EditText) address.findViewById(R.id.address_city)).setText("Berlin");
		// The country is not typed but picked, so the click must launch CountrySelectActivity and
		// its answer fills the field.
		IntentForResult country = answer(address.findViewById(R.id.address_country), new Intent().putExtra("country", "Germany"));
		assertEquals(CountrySelectActivity.class.getName(), country.intent.getComponent().getClassName());
		ViewGroup social = (ViewGroup) tail(R.id.editor_social);
		// The service is chosen by id through ServiceSelectActivity; the username goes in the
		// row's second child.
		IntentForResult service = answer(social.getChildAt(0), new Intent().putExtra("serviceId", "1"));
		assertEquals(ServiceSelectActivity.class.getName(), service.intent.getComponent().getClassName());
		((EditText) social.getChildAt(1)).setText("edda");

		IntentForResult photo = answer(activity.findViewById(R.id.editor_thumb), redPhoto());
		assertEquals(Intent.ACTION_PICK, photo.intent.getAction());
		// the phone's own photos, not only the system's
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo.intent.getData());
		// The photo is decoded and shown asynchronously, so the test waits until the avatar's
		// centre turns red.
		assertTrue(Host.runUntil(this::showsPickedPhoto));

		save();
		// The activity finishing with RESULT_OK is the sign that the server accepted the save.
		assertTrue(Host.runUntil(activity::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// Posting an empty body to user/me returns the stored user, whose first card is the one
		// just edited.
		JSONObject card = Sessions.post("user/me", new JSONObject()).getJSONObject("user").getJSONArray("cards").getJSONObject(0);
		assertEquals("Edda", card.getString("firstname"));
		// The whole object is compared as a string, so extra keys or a different key order also
		// fail.
		assertEquals("{\"title\":\"Boss\",\"company\":\"Edit GmbH\"}", card.getJSONArray("company").getJSONObject(0).toString());
		// The typed address is expected second in the stored list, behind the address the card
		// already holds.
		assertEquals("edda@edit.example", card.getJSONArray("email").getString(1));
		assertEquals("+49 30 555", card.getJSONArray("phone").getString(0));
		assertEquals("edit.example", card.getJSONArray("website").getString(0));
		JSONObject saved = card.getJSONArray("address").getJSONObject(0);
		assertEquals("Hauptstr. 1 Berlin Germany", saved.getString("street") + " " + saved.getString("city") + " " + saved.getString("country"));
		assertEquals("Twitter edda", card.getJSONArray("services").getJSONObject(0).getString("name") + " "
				+ card.getJSONArray("services").getJSONObject(0).getString("username"));
		// A stored picture URL ending in .jpg shows that the picked photo was uploaded.
		assertTrue(card.getJSONObject("picture").getString("100").endsWith(".jpg"));
	}

	@Test
	public void errorsShowOnTheirFields() {
		EditText first = text(R.id.editor_firstname);
		int normal = first.getCurrentTextColor();
		// A first name of only a space must count as empty.
		first.setText(" ");
		save();
		// This check runs before any request, so the dialog and the field's colour can be asserted
		// without waiting.
		assertEquals("Please fill in your first name", message(ShadowAlertDialog.getLatestAlertDialog()));
		assertEquals(0xFFFF211F, first.getCurrentTextColor());

		// The server's own checks come back as field errors too.
		first.setText("Eddie");
		EditText website = (EditText) tail(R.id.editor_websites);
		website.setText("my site");
		save();
		// Waiting for the save button to be clickable again means the server round trip is over;
		// the website field should then show the error colour.
		assertTrue(Host.runUntil(() -> saveButton().isClickable() && website.getCurrentTextColor() == 0xFFFF211F));
		// The first name, now valid, must lose the error colour from the earlier save.
		assertEquals(normal, first.getCurrentTextColor());
		assertEquals("You've entered an invalid website address", message(ShadowAlertDialog.getLatestAlertDialog()));
		// A rejected save leaves the editor open.
		assertFalse(activity.isFinishing());
	}

	private static String message(AlertDialog dialog) {
		// Reads the text of the dialog's standard message view.
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void aNewCardIsFilledFromAPhoneContact() throws Exception {
		// A fake contacts provider holds one name row with given and family name, and one e-mail
		// row; Data rows are told apart by MIMETYPE.
		PhoneContacts phone = Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
		phone.rows.add(row(StructuredName.CONTENT_ITEM_TYPE, StructuredName.GIVEN_NAME, "Carla"));
		phone.rows.get(0).put(StructuredName.FAMILY_NAME, "Contact");
		phone.rows.add(row(Email.CONTENT_ITEM_TYPE, Email.ADDRESS, "carla@phone.example"));
		// Built without a "card" extra, so this editor makes a new card, which is still prefilled
		// with the user's first name.
		activity = Robolectric.buildActivity(EditCardActivity.class).setup().get();
		assertTrue(Host.runUntil(() -> text(R.id.editor_firstname).getText().toString().equals("Eddie")));
		// a photo picked first (the new card's picture has the menu) goes when the contact comes
		activity.findViewById(R.id.editor_thumb).performClick();
		// On a new card, tapping the picture opens a menu; its first item starts the photo pick.
		shadowOf(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView()).performItemClick(0);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, redPhoto());
		assertTrue(Host.runUntil(this::showsPickedPhoto));
		// The chosen contact's URI is answered to the load-from-contacts button, which must browse
		// the contacts URI. The fields are checked right away with no wait, so the contact is
		// expected to be copied in at once.
		IntentForResult pick = answer(activity.findViewById(R.id.edit_loadFromContacts),
				new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));
		assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());
		assertEquals("Carla", text(R.id.editor_firstname).getText().toString());
		assertEquals("Contact", text(R.id.editor_lastname).getText().toString());
		ViewGroup emails = (ViewGroup) activity.findViewById(R.id.editor_emails);
		assertEquals("carla@phone.example", ((EditText) ((ViewGroup) emails.getChildAt(0)).getChildAt(0)).getText().toString());
		save();
		assertTrue(Host.runUntil(activity::isFinishing));
		// The new card is the user's second, at index 1, after the card created at signup.
		JSONObject card = Sessions.post("user/me", new JSONObject()).getJSONObject("user").getJSONArray("cards").getJSONObject(1);
		assertEquals("Carla", card.getString("firstname"));
		// The contact has no photo, and its arrival drops the photo picked before it, so the
		// stored picture is not a JPEG upload.
		assertFalse("the contact has no photo", card.getJSONObject("picture").getString("100").endsWith(".jpg"));
	}

	@Test
	public void theFirstScreenShowsTheLeatherBackground() throws Exception {
		// as at the app's start, when no screen holds the shared background yet
		Field shared = SharedShadowDrawable.class.getDeclaredField("sharedStateRef");
		// Clearing the static shared state by reflection brings back the state at app start, when
		// no screen has built the shared background yet.
		shared.setAccessible(true);
		shared.set(null, null);
		activity = Robolectric.buildActivity(EditCardActivity.class).setup().get();
		Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		activity.getOuterView().getBackground().draw(new Canvas(drawn));
		// Only the centre pixel is checked; any non-zero alpha proves the background drew
		// something.
		assertTrue(Color.alpha(drawn.getPixel(50, 50)) > 0);
	}

	private static ContentValues row(String mimeType, String column, String value) {
		// One contacts Data row holds its MIMETYPE plus a single value column.
		ContentValues row = new ContentValues();
		row.put(ContactsContract.Data.MIMETYPE, mimeType);
		row.put(column, value);
		return row;
	}

	/** The gallery's answer: a red photo. */
	private static Intent redPhoto() throws Exception {
		Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		// A solid 64 by 64 red bitmap saved as a JPEG at quality 90 into a temp file. The file URI
		// is what a gallery pick would return.
		picture.eraseColor(Color.RED);
		File file = File.createTempFile("photo", ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return new Intent().setData(Uri.fromFile(file));
	}

	/** Whether the editor's picture shows the red photo picked. */
	private boolean showsPickedPhoto() {
		// The avatar is the thumb view's second child.
		ImageView avatar = (ImageView) ((ViewGroup) activity.findViewById(R.id.editor_thumb)).getChildAt(1);
		// createBitmap rejects a zero width or height, so the avatar must already be laid out when
		// this runs.
		Bitmap drawn = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
		avatar.draw(new Canvas(drawn));
		int pixel = drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
		// JPEG is lossy, so the test allows a range rather than pure red: red above 200 and green
		// below 60.
		return Color.red(pixel) > 200 && Color.green(pixel) < 60;
	}
}
