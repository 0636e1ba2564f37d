package com.galritix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.galritix.android.App;
import com.galritix.android.Host;
import com.galritix.android.Phone;
import com.galritix.android.R;
import com.galritix.android.Sessions;

import java.io.File;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BeamTest {

	/** A place of its own for each test, so that only its own people are nearby. */
	final double lat = 10 + Math.random() * 50, lon = Math.random() * 100;
	final String name = "beam" + System.nanoTime() % 1000000000L;

	@Before
	public void setUp() {
		Host.start();
	}

	JSONObject geo() throws Exception {
		return new JSONObject().put("lat", lat).put("lon", lon);
	}

	/** The other phone beams its card to the user. */
	void beamTo(Phone phone, String userId) throws Exception {
		String card = phone.get("user/me").getJSONObject("user").getJSONArray("cards").getJSONObject(0).getString("id");
		phone.post("send_connection_request", new JSONObject().put("peer_id", new JSONArray().put(userId))
				.put("card_id", card).put("geo", geo()));
	}

	/** The host's part: the location manager has a fix here. */
	void giveFix() {
		LocationManager lm = (LocationManager) App.getInstance().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		fix.setAccuracy(50);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
	}

	static void runFor(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	@Test
	public void beamsCardAndReceivesTheirs() throws Exception {
		Phone.signup(name + "a", "Alma");
		Phone other = Phone.signup(name + "b", "Bert");
		other.post("available4sharing", new JSONObject().put("geo", geo()));
		Sessions.login(name + "a", "secret1");
		giveFix();
		ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class).setup();
		ShareActivity share = controller.get();
		ViewGroup nearby = share.findViewById(R.id.share_beam);
		assertTrue(Host.runUntil(() -> nearby.getChildCount() == 1 && share.cardGallery.getSelectedPair() != null));
		nearby.getChildAt(0).performClick();
		ShareTest.sendButton(share).performClick();
		assertTrue(Host.runUntil(() -> share.handler != null && share.handler.hasMessages(3)));
		runFor(Duration.ofSeconds(2));
		assertTrue(ShareTest.played(R.raw.outgoing_swoosh));
		Intent next = shadowOf(share).getNextStartedActivity();
		assertEquals(ReceiveBeamedCardsActivity.class.getName(), next.getComponent().getClassName());

		// The share screen steps back as Android does when the next screen is shown.
		controller.pause();
		ReceiveBeamedCardsActivity receive = Robolectric.buildActivity(ReceiveBeamedCardsActivity.class, next).setup().get();
		controller.stop().destroy();
		Host.runFor(500);
		beamTo(other, App.requireAuthSession().getUserId());
		runFor(Duration.ofSeconds(8));
		assertTrue(Host.runUntil(() -> receive.getGallery().getSelectedPair() != null));
		assertEquals("Bert Test", receive.getGallery().getSelectedPair().card.getName());
		Host.screenshot(receive, new File("target/receive.png"));
		runFor(Duration.ofSeconds(1));
		assertTrue(ShareTest.played(R.raw.incoming_swoosh));
	}
}
