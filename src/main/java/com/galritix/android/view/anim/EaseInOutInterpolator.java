/*
 * Cubic ease-in-out: input is doubled, the first half rises as a cube and the second mirrors it,
 * so 0.25→0.0625, 0.5→0.5 and 0.75→0.9375.
 */
package com.galritix.android.view.anim;

import android.view.animation.Interpolator;

public final class EaseInOutInterpolator implements Interpolator {
	@Override
	public float getInterpolation(float input) {
		input /= 0.5f;
		if (input < 1) {
			return 0.5f * input * input * input;
		}
		input -= 2;
		return 0.5f * (input * input * input + 2);
	}
}
