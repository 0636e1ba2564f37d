/*
 * Constant gray palette that PressedColorButtonStyle installs for PRESSED in place of
 * DarkColoredButtonStyle. Every other value matches that style, so pressing changes only the
 * primary and secondary fill colors.
 */
package com.galritix.android.view.button;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * GrayColoredButtonStyle with primary and secondary swapped. Tertiary, highlight, text and
 * shadow are unchanged, and setState does nothing.
 */
final class InvertedGrayButtonStyle implements ColoredButtonStyle {
	public final Drawable createDrawable(Context context) {
		return null;
	}

	public final void setState(ButtonState state) {
	}

	public final int[] getPadding() {
		return null;
	}

	public final int getSecondaryColor() {
		return 0xffececec;
	}

	public final int getPrimaryColor() {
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
		// A raw 1 with no DisplayUtil conversion, matching DarkColoredButtonStyle so the offset
		// stays the same when pressed.
		return 1;
	}
}
