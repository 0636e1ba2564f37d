/*
 * Receives cards beamed from nearby users. While the screen is resumed, a BeamClient runs with
 * this activity as both its nearby-users and status listener. The first resume shows a waiting
 * state and loads each user from the "already_connected" extra, and every status update forces a
 * reload of that user. Received cards are kept newest first and shown through showCards, with a
 * fly-in animation set up only once. A sound is loaded at creation for playIncomingSound, and the
 * app-wide sound pool is released on Back.
 */
package com.galritix.android.activity;

import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.galritix.android.App;
import com.galritix.android.R;
import com.galritix.android.location.BeamClient;
import com.galritix.android.location.BeamStatusListener;
import com.galritix.android.location.NearbyUsersListener;
import com.galritix.android.model.BeamStatus;
import com.galritix.android.model.UserCardPair;
import com.galritix.android.model.UserInfo;
import com.galritix.android.model.access.Users;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReceiveBeamedCardsActivity extends BaseCardActivity implements
		BeamStatusListener, NearbyUsersListener {

	private BeamClient beamClient;
	/**
	 * State id returned by the gallery for the waiting view, used to show that state again later.
	 */
	private int waitingId;
	/**
	 * Stays true after the first card, so the layout animation and its listener are attached only
	 * once.
	 */
	boolean animated = false;
	/**
	 * Duplicates are detected with UserCardPair.equals through contains in addReceivedCard.
	 */
	ArrayList<UserCardPair> received = new ArrayList<UserCardPair>();
	private int soundId;
	
	// sets up the fly-in animation for the received cards, only once
	void startFlyInAnimation() {
		if (!animated) {
			animated = true;
			LayoutAnimationController controller = new LayoutAnimationController(AnimationUtils.loadAnimation(this,
					R.anim.fly_in));
			controller.getAnimation().setAnimationListener(new BeamAnimationListener(this));
			// The controller animates the gallery's child views as they are laid out.
			getGallery().getGallery().setLayoutAnimation(controller);
		}
	}
	
	// adds a received card to the front of the list unless it is already there
	void addReceivedCard(UserCardPair pair) {
		if (!received.contains(pair)) {
			// Inserting at index 0 keeps the newest card first: receiving A and then B gives [B,
			// A].
			received.add(0, pair);
			startFlyInAnimation();
			showCards(received);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.fade_in, R.anim.none);
		// Loaded into the pool shared through App with priority 0; the returned id is what
		// playIncomingSound plays.
		soundId = App.getInstance().getSoundPool().load(this, R.raw.incoming_swoosh, 0);
		View waiting = getLayoutInflater().inflate(R.layout.share_receive_waiting, null);
		waitingId = getGallery().addState(waiting);
		received.clear();
		applyBackground();
		beamClient = new BeamClient(this, this.getWorker());
	}
	
	@Override
	protected void loadCard(boolean forceFresh) {
		// nothing to load here, the received cards arrive through the beam
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.requireTitleBarController().setTitle(getString(R.string.share_receivingTitle));
		// Listeners are attached before start so the client's callbacks reach this activity from
		// the beginning.
		beamClient.setListener(this);
		beamClient.setStatusListener(this);
		beamClient.start();
		beamClient.setConnectionRequestIds(Arrays.asList(getIntent().getStringArrayExtra("request_ids")));
		// The waiting state and the loads of users already connected happen once per activity
		// instance, not on every resume.
		if (!connectedLoaded) {
			connectedLoaded = true;
			getGallery().showState(waitingId);
			String[] ids = getIntent().getStringArrayExtra("already_connected");
	        for (String id : ids) {
	        	// Each already-connected user is loaded without forcing a fresh fetch, and
	        	// BeamedCardsLoadCallback receives the result.
	        	Users.getInstance().loadItem(getWorker(), id, false, new BeamedCardsLoadCallback(this));
	        }
		}
	}
	
	private boolean connectedLoaded = false;
	
	@Override
	public final void onPaused() {
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with start in onResume, so the client runs only while the screen is resumed.
		beamClient.stop();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.fade_in, R.anim.slide_down);
		// The pool is app-wide and is only released on this Back path.
		App.getInstance().releaseSoundPool();
	}
	
	public final void playIncomingSound() {
		SoundPool pool = App.getInstance().getSoundPool();
		// Full volume on both channels, priority 0, loop 0 so it plays once, and rate 1.0 for
		// normal speed.
		pool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
	}

	@Override
	public final void onStatusUpdate(BeamStatus status) {
		// Forces a fresh load so the user's changed data is fetched; BeamedCardsReloadCallback
		// receives it.
		Users.getInstance().loadItem(getWorker(), status.getUserInfo().getId(), true, new BeamedCardsReloadCallback(this));
	}

	@Override
	public final void onAllFinished() {
		// Stops the client as soon as every beam has finished; onPause calls stop again later.
		beamClient.stop();
	}

	@Override
	public final void onError(String errorMsg) {
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onNearbyUsers(List<UserInfo> users) {
	}

	@Override
	public final View getOuterView() {
		return findViewById(R.id.outer);
	}
}
