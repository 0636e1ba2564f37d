/*
 * Supplies a fixed blue palette as constant ARGB values. setState ignores every state, so the
 * getters return the same values in any state. createDrawable and getPadding return null, leaving
 * background and padding to the caller.
 */
package com.galritix.android.view.button;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.galritix.android.util.DisplayUtil;

final class BlueButtonStyle implements ColoredButtonStyle {
	/**
	 * InvertedBlueButtonStyle returns this as its secondary color and 0xff008dc1 as its primary.
	 */
	public final int getPrimaryColor() {
		return 0xff00adee;
	}

	public final Drawable createDrawable(Context context) {
		return null;
	}

	public final void setState(ButtonState state) {
	}

	public final int[] getPadding() {
		return null;
	}

	public final int getSecondaryColor() {
		return 0xff008dc1;
	}

	public final int getTertiaryColor() {
		return 0xff025878;
	}

	public final int getHighlightColor() {
		return 0xff98def8;
	}

	public final int getTextColor() {
		return 0xffffffff;
	}

	public final int getShadowColor() {
		// Alpha byte 0x80 is 128 of 255, so the shadow is drawn about half transparent.
		return 0x805b6471;
	}

	public final int getShadowOffset() {
		return DisplayUtil.dpToPx(1);
	}
}
