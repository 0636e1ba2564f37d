/*
 * Animation that slides a view sideways by DisplayUtil.dpToPx(4) times a sine of elapsed time, so
 * it swings both ways three times and ends back at its start.
 */
package com.galritix.android.view.anim;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.galritix.android.util.DisplayUtil;

public final class ShakeAnimation extends Animation {
	
	public ShakeAnimation() {
		setInterpolator(new SineInterpolator());
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final Matrix m = t.getMatrix();
		// setTranslate replaces the whole matrix, so each frame's offset is absolute rather than
		// added to the last one.
		m.setTranslate(DisplayUtil.dpToPx(4)*interpolatedTime, 0);
	}
}
