/*
 * Ease-in curve that dips below zero before it rises: f(0)=0, f(1)=1, and the result is negative
 * while input is under tension/(tension+1), about 0.63.
 */
package com.galritix.android.view.anim;

import android.view.animation.Interpolator;

public final class AnticipateInterpolator implements Interpolator {
	@Override
	public float getInterpolation(float input) {
		final float tension = 1.70158f;
		return input * input * ((tension + 1) * input - tension);
	}
}
