/*
 * Oscillation of three full sine periods over input 0..1, ranging from −1 to 1 and 0 at both ends;
 * input 1/12 gives 1.
 */
package com.galritix.android.view.anim;

import android.view.animation.Interpolator;

final class SineInterpolator implements Interpolator {
	
	@Override
	public float getInterpolation(float input) {
		return (float) Math.sin(3 * 2 * Math.PI * input);
	}
}
