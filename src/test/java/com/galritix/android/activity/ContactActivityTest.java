/*
 * Tests the contact screen for a connected peer whose card is built from fixed JSON with a
 * generated JPEG thumbnail. Detail rows must start dial, SMS, map, mail, web and social intents
 * with encoded data. Long presses flip the card between front and notes, and a note saved on the
 * back reaches the server. The meeting place turns the card into a drawn map. The tests also cover
 * the user's own cards, which can be edited and deleted, removing a contact, exporting to the
 * phone's contacts provider, and an unknown id. Native graphics mode lets bitmaps be compressed
 * and views actually drawn, so pixel checks work.
 */
package com.galritix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.galritix.android.App;
import com.galritix.android.Host;
import com.galritix.android.R;
import com.galritix.android.Sessions;
import com.galritix.android.model.User;
import com.galritix.android.model.access.Users;
import com.galritix.android.view.CardDetails;
import com.galritix.android.view.CardGallery;
import com.galritix.android.view.card.CardFrontView;
import com.galritix.android.view.card.CardMapView;
import com.galritix.android.view.card.CardNotesView;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactActivityTest {

	/**
	 * The peer's card. The tests look for its values in the detail rows and in the rows written to
	 * the phone's contacts.
	 */
	private static final String PEER_CARD = "{\"firstname\":\"Paul\",\"lastname\":\"Peer\","
			+ "\"company\":[{\"title\":\"Chef\",\"company\":\"Peer Foods\"}],\"email\":[\"paul@peer.example\"],"
			+ "\"phone\":[\"+1 555 0100\"],\"website\":[\"peer.example\"],\"address\":[{\"street\":\"Main St\","
			+ "\"number\":\"5\",\"zip\":\"10115\",\"city\":\"Berlin\",\"country\":\"Germany\"}],"
			+ "\"social\":[{\"service_id\":\"1\",\"credential_2\":\"paulpeer\"}]}";

	private ContactActivity activity;
	private CardGallery gallery;
	private CardDetails details;
	private User peer;

	@Before
	public void setUp() throws Exception {
		Host.start();
		// Modulo one billion keeps the user names short but still new for each test.
		String n = Long.toString(System.nanoTime() % 1000000000L);
		Sessions.signup("me" + n, "Mia", "Me");
		// A 40 by 40 solid blue JPEG becomes the peer's thumbnail, so the card and the export have
		// a photo.
		Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		Sessions.signup("peer" + n, new JSONObject(PEER_CARD).put("thumb", Base64.encodeToString(jpeg.toByteArray(), 0)));
		peer = Sessions.connect("peer" + n, "me" + n);
		activity = Robolectric.buildActivity(ContactActivity.class, new Intent().putExtra("id", peer.getId())).setup().get();
		gallery = (CardGallery) activity.findViewById(R.id.card_gallery);
		details = (CardDetails) activity.findViewById(R.id.card_details);
		// The screen is ready once the gallery has selected a card.
		assertTrue(Host.runUntil(() -> gallery.getSelectedPair() != null));
	}

	private void longPress() {
		Gallery g = gallery.getGallery();
		// Calls the gallery's long-click listener directly with the selected view, position and
		// id. Three seconds of looper time then let the flip animation finish.
		g.getOnItemLongClickListener().onItemLongClick(g, g.getSelectedView(), g.getSelectedItemPosition(), g.getSelectedItemId());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	private View row(String text) {
		ListAdapter adapter = details.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View v = adapter.getView(i, null, details);
			// A row is either a plain TextView or a layout whose label is details_service_name.
			// Labels are matched by prefix.
			TextView label = v instanceof TextView ? (TextView) v : (TextView) v.findViewById(R.id.details_service_name);
			if (label != null && label.getText().toString().startsWith(text))
				return v;
		}
		throw new AssertionError("no row " + text);
	}

	private Intent started(View row) {
		row.performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private Intent phoneMenu(int item) {
		row("+1 555 0100").performClick();
		// Tapping the phone row opens a menu. Item 0 leads to dialling and item 1 to an SMS.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void cardFlipsAndDetailRowsStartTheirApps() {
		assertEquals("Paul Peer", ((TextView) gallery.getSelectedCard().findViewById(R.id.card_name)).getText().toString());
		longPress();
		assertTrue(gallery.getSelectedCard().getCurrentFace() instanceof CardNotesView);
		longPress();
		assertTrue(gallery.getSelectedCard().getCurrentFace() instanceof CardFrontView);

		Intent call = phoneMenu(0);
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		// The spaces are dropped and the plus sign is percent-escaped in the tel Uri.
		assertEquals("tel:%2B15550100", call.getDataString());
		Intent sms = phoneMenu(1);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:%2B15550100", sms.getDataString());
		// The address is joined as number, street, zip, city and country, then percent-encoded
		// into the map query.
		assertEquals("geo:0,0?q=5%20Main%20St%2C%2010115%20Berlin%2C%20Germany", started(row("5 Main St")).getDataString());
		assertEquals("mailto:paul@peer.example", started(row("paul@peer.example")).getDataString());
		assertEquals("http://peer.example", started(row("peer.example")).getDataString());
		assertEquals("https://twitter.com/paulpeer", started(row("Twitter")).getDataString());
	}

	private void clickTitleButton() {
		((ViewGroup) activity.findViewById(R.id.title_bar_buttons)).getChildAt(0).performClick();
	}

	@Test
	public void noteOnTheBackIsSavedOnTheServer() throws Exception {
		longPress();
		CardNotesView notes = (CardNotesView) gallery.getSelectedCard().getCurrentFace();
		((EditText) notes.findViewById(R.id.card_notes_text)).setText("Met at the fair");
		clickTitleButton();
		assertTrue(Host.runUntil(() -> gallery.getSelectedCard().getCurrentFace() instanceof CardFrontView));
		// The server returns the note under user, then user, then note.
		JSONObject seen = Sessions.post("user/" + peer.getId(), new JSONObject()).getJSONObject("user");
		assertEquals("Met at the fair", seen.getJSONObject("user").getString("note"));
	}

	@Test
	public void meetingPlaceIsNamedAndTurnsTheCardToAMap() {
		// The meeting place row appears only once the place has a name, so the test waits for it
		// first.
		assertTrue(Host.runUntil(() -> row("Berlin, Germany") != null));
		row("Berlin, Germany").performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		CardMapView map = (CardMapView) gallery.getSelectedCard().getCurrentFace();
		// Each check idles 700 ms more, so the map's fade-in can complete before its visibility is
		// read.
		assertTrue(Host.runUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
			return map.getChildAt(0).getVisibility() == View.VISIBLE;
		}));
		ImageView mapImage = (ImageView) ((ViewGroup) map.getChildAt(0)).getChildAt(0);
		Bitmap drawn = Bitmap.createBitmap(mapImage.getWidth(), mapImage.getHeight(), Bitmap.Config.ARGB_8888);
		mapImage.draw(new Canvas(drawn));
		// A pixel at the middle column and a quarter of the height must have some alpha, showing
		// the map image was really drawn.
		assertTrue("the map is drawn", Color.alpha(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 4)) > 0);

		map.onTap();
		// Tapping the map opens a geo Uri with the meeting place's coordinates.
		assertEquals("geo:0,0?q=52.52,13.405", shadowOf(activity).getNextStartedActivity().getDataString());
		clickTitleButton();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(gallery.getSelectedCard().getCurrentFace() instanceof CardFrontView);
	}

	@Test
	public void myOwnCardCanBeEditedAndDeleted() throws Exception {
		String second = Sessions.post("card_create", new JSONObject().put("firstname", "Mia").put("lastname", "Work"))
				.getJSONObject("card").getString("id");
		String me = App.requireAuthSession().getUserId();
		// Clears the cached user, so the screen fetches the new second card.
		Users.getInstance().invalidate(me); // as the card editor does once a card is made
		ActivityController<ContactActivity> mine = Robolectric.buildActivity(ContactActivity.class,
				new Intent().putExtra("id", me).putExtra("card", second));
		activity = mine.setup().get();
		gallery = (CardGallery) activity.findViewById(R.id.card_gallery);
		assertTrue(Host.runUntil(() -> gallery.getSelectedPair() != null));
		assertEquals(second, gallery.getSelectedPair().getId());
		// Two cards get two page dots, centred under the gallery.
		View dots = activity.findViewById(R.id.card_gallery_dots);
		Bitmap drawn = Bitmap.createBitmap(dots.getWidth(), dots.getHeight(), Bitmap.Config.ARGB_8888);
		dots.draw(new Canvas(drawn));
		// left and right become the first and last non-transparent pixels on the middle row of the
		// dots. For example, a 100-pixel width with left 40 and right 59 gives a midpoint of 50,
		// the centre.
		int left = -1, right = -1;
		for (int x = 0; x < drawn.getWidth(); x++) {
			if (Color.alpha(drawn.getPixel(x, drawn.getHeight() / 2)) > 0) {
				left = left < 0 ? x : left;
				right = x;
			}
		}
		assertEquals(drawn.getWidth() / 2.0, (left + right + 1) / 2.0, 1.0);

		clickTitleButton();
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(EditCardActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(second, edit.getStringExtra("card"));
		EditCardActivity editor = Robolectric.buildActivity(EditCardActivity.class, edit).setup().get();
		EditText lastname = (EditText) editor.findViewById(R.id.editor_lastname);
		assertTrue(Host.runUntil(() -> lastname.getText().toString().equals("Work")));
		lastname.setText("Works");
		((ViewGroup) editor.findViewById(R.id.title_bar_buttons)).getChildAt(0).performClick();
		assertTrue(Host.runUntil(editor::isFinishing));
		// Pausing and resuming makes the screen show the edited card.
		mine.pause().resume();
		assertTrue(Host.runUntil(() -> gallery.getSelectedPair().card.getLastname().equals("Works")));

		shadowOf(activity).clickMenuItem(R.id.menu_delete);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Host.runUntil(() -> gallery.getGallery().getCount() == 1));
		// After the delete, the server keeps exactly one card for the user.
		assertEquals(1, Sessions.post("user/me", new JSONObject()).getJSONObject("user").getJSONArray("cards").length());
	}

	@Test
	public void aContactCanBeRemoved() throws Exception {
		shadowOf(activity).clickMenuItem(R.id.menu_delete);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Host.runUntil(activity::isFinishing));
		assertEquals(0, Sessions.post("user/me/contacts", new JSONObject()).getJSONArray("contacts").length());
	}

	@Test
	public void aCardIsSavedToThePhonesContacts() {
		// Registers PhoneContacts for the contacts authority, so the export's rows are recorded in
		// its rows list, where value can read them.
		PhoneContacts phone = Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
		shadowOf(activity).clickMenuItem(R.id.menu_export);
		assertTrue(Host.runUntil(() -> ShadowToast.getTextOfLatestToast() != null));
		assertEquals(activity.getString(R.string.card_saved), ShadowToast.getTextOfLatestToast());
		// Nine rows are recorded for the single exported card.
		assertEquals(9, phone.rows.size());
		assertTrue(phone.value(Photo.CONTENT_ITEM_TYPE, Photo.PHOTO) != null);
		assertEquals("Paul", phone.value(StructuredName.CONTENT_ITEM_TYPE, StructuredName.GIVEN_NAME));
		assertEquals("Peer", phone.value(StructuredName.CONTENT_ITEM_TYPE, StructuredName.FAMILY_NAME));
		assertEquals("Chef", phone.value(Organization.CONTENT_ITEM_TYPE, Organization.TITLE));
		assertEquals("+1 555 0100", phone.value(Phone.CONTENT_ITEM_TYPE, Phone.NUMBER));
		assertEquals("paul@peer.example", phone.value(Email.CONTENT_ITEM_TYPE, Email.ADDRESS));
		assertEquals("peer.example", phone.value(Website.CONTENT_ITEM_TYPE, Website.URL));
		// The street and house number are written as a single street value.
		assertEquals("Main St 5", phone.value(StructuredPostal.CONTENT_ITEM_TYPE, StructuredPostal.STREET));
		assertEquals("Germany", phone.value(StructuredPostal.CONTENT_ITEM_TYPE, StructuredPostal.COUNTRY));
	}

	@Test
	public void anUnknownPersonIsNotShown() {
		// No user has the id "0", so the screen must finish with the card_notThere toast.
		activity = Robolectric.buildActivity(ContactActivity.class, new Intent().putExtra("id", "0")).setup().get();
		assertTrue(Host.runUntil(activity::isFinishing));
		assertEquals(activity.getString(R.string.card_notThere), ShadowToast.getTextOfLatestToast());
	}
}
