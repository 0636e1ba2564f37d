/*
 * Animation listener for the first half of a two-step flip: it waits for the turn to the front to
 * end, then starts the turn to the back.
 */
package com.galritix.android.view;

import android.view.animation.Animation;

/**
 * Once the card has turned to the front, turns it on to its back, handing the listener on.
 */
final class FlipToFrontStartListener implements Animation.AnimationListener {

	private FlippableCardView view;

	private Animation.AnimationListener listener;

	FlipToFrontStartListener(FlippableCardView view, Animation.AnimationListener listener) {
		this.view = view;
		this.listener = listener;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Starting the back flip only in onAnimationEnd keeps the two flips one after the other
		// instead of overlapping, and the caller's listener is passed on to flipToBack.
		this.view.flipToBack(this.listener);
	}
}
