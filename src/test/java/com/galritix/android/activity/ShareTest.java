/*
 * Covers sharing a card by e-mail. A signed-in user opens the share screen, waits for the card
 * gallery to select a card, types addresses into the e-mail rows and taps Send in the title bar. A
 * valid send posts message 2 on the screen's handler; flyOut waits for it and advances the main
 * looper so the animation, sound and finish can happen. The helpers reach views by child position,
 * so they depend on the share layout keeping the e-mail EditText and the Send button first in
 * their groups.
 */
package com.galritix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galritix.android.App;
import com.galritix.android.Host;
import com.galritix.android.Phone;
import com.galritix.android.R;
import com.galritix.android.Sessions;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Before
	public void setUp() {
		Host.start();
	}

	static EditText emailRow(ShareActivity share, int i) {
		ViewGroup rows = share.findViewById(R.id.share_email);
		// Each child of share_email is a row group whose first child is the EditText; i counts
		// rows from 0.
		return (EditText) ((ViewGroup) rows.getChildAt(i)).getChildAt(0);
	}

	static View sendButton(ShareActivity share) {
		// Send is the first button the screen puts in its title bar.
		return ((ViewGroup) share.findViewById(R.id.title_bar_buttons)).getChildAt(0);
	}

	/** Runs the delayed steps after Send: the card flies out with its sound. */
	static void flyOut(ShareActivity share) {
		// Message 2 is FLY_OUT, posted once the e-mails are sent.
		assertTrue(Host.runUntil(() -> share.handler != null && share.handler.hasMessages(2)));
		// Two seconds of looper time lets the delayed fly-out steps run before the caller checks
		// the sound and the finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	static boolean played(int sound) {
		// Asks the app's shared SoundPool, so a sound played by any earlier step in the same test
		// also counts.
		return shadowOf(App.getInstance().getSoundPool()).wasResourcePlayed(sound);
	}

	@Test
	public void sharesCardByEmailFromTitleBar() throws Exception {
		Sessions.login("anna", "anna-pass1");
		MainTabHost main = Robolectric.buildActivity(MainTabHost.class).setup().get();
		((ViewGroup) main.findViewById(R.id.title_bar_buttons_permanent)).getChildAt(0).performClick();
		// The title-bar button only records an intent; the test builds ShareActivity itself from
		// that intent.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());

		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
		assertTrue(Host.runUntil(() -> share.cardGallery.getSelectedPair() != null));
		// Send stays disabled until an address is typed.
		assertFalse(sendButton(share).isEnabled());
		// The nanoTime suffix makes the address unique, so the activity-stream check below cannot
		// match an earlier run's share.
		String address = "bob" + System.nanoTime() + "@example.org";
		emailRow(share, 0).setText(address);
		assertTrue(sendButton(share).isEnabled());
		sendButton(share).performClick();
		flyOut(share);
		assertTrue(played(R.raw.outgoing_swoosh));
		assertTrue(share.isFinishing());
		// Checks on the host: a fresh login returns anna's activity stream, which must now mention
		// the address.
		assertTrue(Phone.login("anna", "anna-pass1").get("activity_stream").toString().contains(address));
	}

	@Test
	public void invalidAddressIsFlaggedAndNothingSent() {
		Sessions.login("anna", "anna-pass1");
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
		assertTrue(Host.runUntil(() -> share.cardGallery.getSelectedPair() != null));
		emailRow(share, 0).setText("carl@example.org");
		// The second address has no top-level domain and is expected to be rejected, while the
		// first stays accepted.
		emailRow(share, 1).setText("dora@example");
		sendButton(share).performClick();
		assertEquals(share.getString(R.string.share_email_invalid), ShadowToast.getTextOfLatestToast());
		// Compound drawable 0 is the start-side icon: the rejected row switches to the error icon
		// while the accepted row keeps the active one.
		assertEquals(R.drawable.icon_email_gray_error,
				shadowOf(emailRow(share, 1).getCompoundDrawables()[0]).getCreatedFromResId());
		assertEquals(R.drawable.icon_email_gray_active,
				shadowOf(emailRow(share, 0).getCompoundDrawables()[0]).getCreatedFromResId());
		// Half a second of host time gives any send that was wrongly posted a chance to appear
		// before the test checks that no fly-out message is queued.
		Host.runFor(500);
		assertTrue(share.handler == null || !share.handler.hasMessages(2));
		assertTrue(share.cardGallery.isEnabled());
	}

	/** Back from the settings the screen itself offers, the card still flies out with its sound. */
	@Test
	public void swooshAfterComingBack() {
		Sessions.login("anna", "anna-pass1");
		ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class).setup();
		// Takes the activity through a full stop and restart, as on returning from another screen,
		// before sending.
		controller.pause().stop().restart().start().resume();
		ShareActivity share = controller.get();
		assertTrue(Host.runUntil(() -> share.cardGallery.getSelectedPair() != null));
		emailRow(share, 0).setText("erik@example.org");
		sendButton(share).performClick();
		flyOut(share);
		assertTrue(played(R.raw.outgoing_swoosh));
	}
}
