/*
 * Ease-out curve that passes 1 and settles back: with x = input−1 it returns x²·((tension+1)·x +
 * tension)+1, so 0→0 and 1→1, and it exceeds 1 for input above about 0.37.
 */
package com.galritix.android.view.anim;

import android.view.animation.Interpolator;

public final class OvershootInterpolator implements Interpolator {

	@Override
	public float getInterpolation(float input) {
		final float tension = 1.70158f;
		final float overshotFromStart = 1f;
		input = input - overshotFromStart;
		return (input * input * ((tension + 1) * input + tension) + overshotFromStart);
	}
	
}
