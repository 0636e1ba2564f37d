package com.galritix.android.view.button;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.galritix.android.util.DisplayUtil;
import com.galritix.android.view.drawables.StateLineDrawable;

/**
 * Fixed style with opaque gray text, a white shadow one dp below it. setState ignores every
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

	public final int getTextColor() {
		return 0xff6c6c6c;
	}

	public final int getShadowColor() {
		return 0xffffffff;
	}

	public final int getShadowOffset() {
		return DisplayUtil.dpToPx(1);
	}
}
