/*
 * Tests card beaming between nearby users. The share screen polls the server with a location fix
 * and lists the people found at the same spot. It sends the chosen card and moves on to the
 * receive screen, which polls for cards beamed back. Other users act through Phone objects that
 * post to the server directly. On the host side, the location manager is faked, and for the
 * unreachable case HTTPS traffic is pointed at a closed local port through proxy properties. Time
 * is moved forward by idling the main looper, so polls and animations run when a test asks.
 */
package com.galritix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galritix.android.App;
import com.galritix.android.Host;
import com.galritix.android.Phone;
import com.galritix.android.R;
import com.galritix.android.Sessions;
import com.galritix.android.model.Card;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BeamTest {

	/** A place of its own for each test, so that only its own people are nearby. */
	final double lat = 10 + Math.random() * 50, lon = Math.random() * 100;
	/**
	 * The nanosecond clock modulo one billion gives each test a fresh name stem. The letters a, b
	 * and c are appended for its users.
	 */
	final String name = "beam" + System.nanoTime() % 1000000000L;

	@Before
	public void setUp() {
		Host.start();
	}

	JSONObject geo() throws Exception {
		// The same coordinates as giveFix's fix, so the server places the remote phones beside the
		// host user.
		return new JSONObject().put("lat", lat).put("lon", lon);
	}

	/** The other phone beams its card to the user. */
	void beamTo(Phone phone, String userId) throws Exception {
		// peer_id is an array even for a single peer.
		phone.post("send_connection_request", new JSONObject().put("peer_id", new JSONArray().put(userId))
				.put("card_id", phone.cardId()).put("geo", geo()));
	}

	/** The host's part: the location manager has a fix here. */
	void giveFix() {
		LocationManager lm = (LocationManager) App.getInstance().getSystemService(Context.LOCATION_SERVICE);
		// The network provider must be enabled and hold a last known location at this test's
		// coordinates. The fix is stamped with the current time.
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		fix.setAccuracy(50);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
	}

	static void runFor(Duration time) {
		// idleFor advances the main looper's clock and runs every message that falls due, so
		// delayed polls and animation steps run without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	@Test
	public void beamsCardAndReceivesTheirs() throws Exception {
		Phone.signup(name + "a", "Alma");
		Phone other = Phone.signup(name + "b", "Bert");
		Sessions.login(name + "a", "secret1");
		giveFix();
		ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class).setup();
		ShareActivity share = controller.get();
		assertTrue(Host.runUntil(() -> share.cardGallery.getSelectedPair() != null));
		// Bert comes along; the next poll finds him.
		other.post("available4sharing", new JSONObject().put("geo", geo()));
		// Exactly one nearby person is expected next, which holds because no other test uses these
		// coordinates.
		runFor(Duration.ofSeconds(8));
		ViewGroup nearby = share.findViewById(R.id.share_beam);
		assertTrue(Host.runUntil(() -> nearby.getChildCount() == 1));
		nearby.getChildAt(0).performClick();
		ShareTest.sendButton(share).performClick();
		// Message 3 starts the next screen after the fly-out.
		assertTrue(Host.runUntil(() -> share.handler != null && share.handler.hasMessages(3)));
		runFor(Duration.ofSeconds(2));
		// The outgoing sound must have played by the time the fly-out has had two seconds.
		assertTrue(ShareTest.played(R.raw.outgoing_swoosh));
		Intent next = shadowOf(share).getNextStartedActivity();
		assertEquals(ReceiveBeamedCardsActivity.class.getName(), next.getComponent().getClassName());

		// The share screen steps back as Android does when the next screen is shown.
		controller.pause();
		ReceiveBeamedCardsActivity receive = Robolectric.buildActivity(ReceiveBeamedCardsActivity.class, next).setup().get();
		controller.stop().destroy();
		// The receive screen gets half a second of host time before the other phone beams back.
		Host.runFor(500);
		beamTo(other, App.requireAuthSession().getUserId());
		runFor(Duration.ofSeconds(8));
		assertTrue(Host.runUntil(() -> receive.getGallery().getSelectedPair() != null));
		assertEquals("Bert Test", receive.getGallery().getSelectedPair().card.getName());
		// The screen is drawn, as a device does on every frame; that starts the fly-in.
		Host.screenshot(receive, new File("target/receive.png"));
		runFor(Duration.ofSeconds(1));
		assertTrue(ShareTest.played(R.raw.incoming_swoosh));
	}

	/** One sender already connected, one who beams back later: the cards of both stay. */
	@Test
	public void cardsOfTwoSendersBothStay() throws Exception {
		Phone me = Phone.signup(name + "a", "Alma");
		Phone bert = Phone.signup(name + "b", "Bert");
		Phone cora = Phone.signup(name + "c", "Cora");
		String myId = me.userId(), bertId = bert.userId(), coraId = cora.userId();
		// The two beam to each other first, so they are already connected when the screen opens.
		beamTo(bert, myId);
		beamTo(me, bertId);
		// As the share screen would: Bert is connected already, Cora gets a request.
		JSONObject requests = me.post("send_connection_request", new JSONObject().put("card_id", me.cardId())
				.put("peer_id", new JSONArray().put(bertId).put(coraId)).put("geo", geo())).getJSONObject("connection_requests");
		Sessions.login(name + "a", "secret1");
		Intent intent = new Intent(App.getInstance(), ReceiveBeamedCardsActivity.class)
				.putExtra("already_connected", new String[] {bertId})
				.putExtra("request_ids", new String[] {requests.getJSONObject(coraId).getString("connection_request_id")});
		ReceiveBeamedCardsActivity receive = Robolectric.buildActivity(ReceiveBeamedCardsActivity.class, intent).setup().get();
		assertTrue(Host.runUntil(() -> receive.getGallery().getSelectedPair() != null));
		beamTo(cora, myId);
		runFor(Duration.ofSeconds(8));
		// Both cards stay, with the later sender's card first and the already connected sender's
		// second.
		assertTrue(Host.runUntil(() -> receive.getGallery().getGallery().getCount() == 2));
		assertEquals("Cora Test", ((Card) receive.getGallery().getGallery().getItemAtPosition(0)).getName());
		assertEquals("Bert Test", ((Card) receive.getGallery().getGallery().getItemAtPosition(1)).getName());
	}

	@Test
	public void noPositionOpensLocationSettings() {
		Sessions.login("anna", "anna-pass1");
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
		TextView status = share.findViewById(R.id.share_beamstatus_message);
		assertEquals(share.getString(R.string.share_searching), status.getText().toString());
		// With no fix given, fifteen seconds of looper time move the status from searching to
		// location problems.
		runFor(Duration.ofSeconds(15));
		assertEquals(share.getString(R.string.share_location_problems), status.getText().toString());
		share.findViewById(R.id.share_beamstatus).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(share.getString(R.string.location_allSatellite), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work queued by the click before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(share).getNextStartedActivity().getAction());
	}

	/** The host's part: the server cannot be reached while the phone's requests go to a closed port. */
	static void serverReachable(boolean reachable) throws Exception {
		if (reachable) {
			// Clearing both properties sends HTTPS traffic directly again.
			System.clearProperty("https.proxyHost");
			System.clearProperty("https.proxyPort");
			return;
		}
		// Binds a free loopback port and closes it when the try block ends. The port number is
		// known, but nothing listens there, so proxied connections are refused.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("https.proxyPort", Integer.toString(closed.getLocalPort()));
		}
		System.setProperty("https.proxyHost", "127.0.0.1");
	}

	@Test
	public void serverUnreachable() throws Exception {
		Sessions.login("anna", "anna-pass1");
		giveFix();
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
		assertTrue(Host.runUntil(() -> share.cardGallery.getSelectedPair() != null));
		TextView status = share.findViewById(R.id.share_beamstatus_message);
		try {
			serverReachable(false);
			runFor(Duration.ofSeconds(8));
			assertTrue(Host.runUntil(() -> status.getText().toString().equals(share.getString(R.string.share_connection_problems))));
			share.findViewById(R.id.share_beamstatus).performClick();
			assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(share).getNextStartedActivity().getAction());

			ShareTest.emailRow(share, 0).setText("fred@example.org");
			ShareTest.sendButton(share).performClick();
			// Sending disables the gallery. It is enabled again when the send fails, and the
			// screen stays open.
			assertFalse(share.cardGallery.isEnabled());
			assertTrue(Host.runUntil(() -> share.cardGallery.isEnabled()));
			runFor(Duration.ofSeconds(2));
			assertFalse(share.isFinishing());
			assertTrue(Host.runUntil(() -> status.getText().toString().equals(share.getString(R.string.share_connection_problems))));
		} finally {
			// The proxy properties are process-wide, so they are cleared even when an assertion
			// fails.
			serverReachable(true);
		}
		runFor(Duration.ofSeconds(8));
		// Once the server is reachable again, the next poll brings the status back to searching.
		assertTrue(Host.runUntil(() -> status.getText().toString().equals(share.getString(R.string.share_searching))));
	}
}
