/*
 * Maps input 0..1 to a bounce curve built from four parabolas of equal width factor, ending
 * exactly at 1.
 */
package com.galritix.android.view.anim;

import android.view.animation.Interpolator;

public final class BounceInterpolator implements Interpolator {

	@Override
	public float getInterpolation(float input) {
		// ease-out bounce: one parabola for the fall, three shrinking rebounds
		if (input < 0.36363637f) {
			return 7.5625f * input * input;
		} else if (input < 0.72727275f) {
			// Each rebound is centred on its segment; for example 0.5 gives
			// 7.5625·(−0.04545)²+0.75 ≈ 0.7656, and input 1 in the last branch gives
			// 0.015625+0.984375 = 1.
			input -= 0.54545456f;
			return 7.5625f * input * input + 0.75f;
		} else if (input < 0.90909094f) {
			input -= 0.8181818f;
			return 7.5625f * input * input + 0.9375f;
		} else {
			input -= 0.95454544f;
			return 7.5625f * input * input + 0.984375f;
		}
	}
	
}
