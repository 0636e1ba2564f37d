package com.galritix.android.view.button;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.galritix.android.util.DisplayUtil;
import com.galritix.android.view.drawables.StateLineDrawable;

/**
 * Fixed style with an opaque gray fill, white text and a one-dp stroke. setState ignores every
 * state, so these values never change.
 */
final class FlatButtonStyle implements ButtonStyle {
	public final Drawable createDrawable(Context context) {
		return new StateLineDrawable();
	}

	public final void setState(ButtonState state) {
	}

	/**
	 * Null means this style requests no padding.
	 */
	public final int[] getPadding() {
		return null;
	}

	public final int getFillColor() {
		return 0xff6c6c6c;
	}

	public final int getTextColor() {
		return 0xffffffff;
	}

	public final int getStrokeWidth() {
		return DisplayUtil.dpToPx(1);
	}
}
