package com.galritix.android.view.button;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Same values as GrayColoredButtonStyle. The shadow offset is a raw 1, not converted from dp, and
 * setState does nothing.
 */
final class DarkColoredButtonStyle implements ColoredButtonStyle {
	public final int getPrimaryColor() {
		return 0xffececec;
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
		return 0xffbfbfbf;
	}

	public final int getTertiaryColor() {
		return 0xff8a8a8a;
	}

	public final int getHighlightColor() {
		return 0xffffffff;
	}

	public final int getTextColor() {
		return 0xff6c6c6c;
	}

	public final int getShadowColor() {
		return 0xffffffff;
	}

	public final int getShadowOffset() {
		return 1;
	}
}
