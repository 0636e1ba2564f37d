package com.galritix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.galritix.android.Host;
import com.galritix.android.R;
import com.galritix.android.Sessions;
import com.galritix.android.model.User;
import com.galritix.android.view.CardDetails;
import com.galritix.android.view.CardGallery;
import com.galritix.android.view.card.CardFrontView;
import com.galritix.android.view.card.CardMapView;
import com.galritix.android.view.card.CardNotesView;

import java.io.File;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactActivityTest {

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
		String n = Long.toString(System.nanoTime() % 1000000000L);
		Sessions.signup("me" + n, "Mia", "Me");
		Sessions.signup("peer" + n, new JSONObject(PEER_CARD));
		peer = Sessions.connect("peer" + n, "pass-word", "me" + n, "pass-word");
		activity = Robolectric.buildActivity(ContactActivity.class, new Intent().putExtra("id", peer.getId())).setup().get();
		gallery = (CardGallery) activity.findViewById(R.id.card_gallery);
		details = (CardDetails) activity.findViewById(R.id.card_details);
		assertTrue(Host.runUntil(() -> gallery.getSelectedPair() != null));
	}

	private void longPress() {
		Gallery g = gallery.getGallery();
		g.getOnItemLongClickListener().onItemLongClick(g, g.getSelectedView(), g.getSelectedItemPosition(), g.getSelectedItemId());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	private View row(String text) {
		ListAdapter adapter = details.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View v = adapter.getView(i, null, details);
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
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void cardFlipsAndDetailRowsStartTheirApps() {
		longPress();
		assertTrue(gallery.getSelectedCard().getCurrentFace() instanceof CardNotesView);
		longPress();
		assertTrue(gallery.getSelectedCard().getCurrentFace() instanceof CardFrontView);

		Intent call = phoneMenu(0);
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:%2B15550100", call.getDataString());
		Intent sms = phoneMenu(1);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:%2B15550100", sms.getDataString());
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
		JSONObject seen = Sessions.post("user/" + peer.getId(), new JSONObject()).getJSONObject("user");
		assertEquals("Met at the fair", seen.getJSONObject("user").getString("note"));
	}

	@Test
	public void meetingPlaceIsNamedAndTurnsTheCardToAMap() {
		assertTrue(Host.runUntil(() -> row("Berlin, Germany") != null));
		row("Berlin, Germany").performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		CardMapView map = (CardMapView) gallery.getSelectedCard().getCurrentFace();
		assertTrue(Host.runUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
			return map.getChildAt(0).getVisibility() == View.VISIBLE;
		}));
		ImageView mapImage = (ImageView) ((ViewGroup) map.getChildAt(0)).getChildAt(0);
		Bitmap drawn = Bitmap.createBitmap(mapImage.getWidth(), mapImage.getHeight(), Bitmap.Config.ARGB_8888);
		mapImage.draw(new Canvas(drawn));
		assertTrue("the map is drawn", Color.alpha(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 4)) > 0);

		map.onTap();
		assertEquals("geo:0,0?q=52.52,13.405", shadowOf(activity).getNextStartedActivity().getDataString());
		clickTitleButton();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(gallery.getSelectedCard().getCurrentFace() instanceof CardFrontView);
	}
}
