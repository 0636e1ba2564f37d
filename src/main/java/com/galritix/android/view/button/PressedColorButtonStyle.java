/*
 * Colored style whose values follow the last state set: setState swaps the inner style and every
 * color getter delegates to it. createDrawable passes this wrapper, not a fixed palette, to
 * ButtonBackgroundDrawable.
 */
package com.galritix.android.view.button;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.galritix.android.view.drawables.ButtonBackgroundDrawable;

public final class PressedColorButtonStyle implements ColoredButtonStyle {
	private ColoredButtonStyle style;

	public PressedColorButtonStyle() {
		style = new DarkColoredButtonStyle();
	}

	public final Drawable createDrawable(Context context) {
		return new ButtonBackgroundDrawable(this);
	}

	public final void setState(ButtonState state) {
		// A null state throws NullPointerException. Example: NEUTRAL gives primary 0xffececec and
		// secondary 0xffbfbfbf, while PRESSED gives 0xffbfbfbf and 0xffececec. Tertiary,
		// highlight, text, shadow and offset stay unchanged.
		switch (state) {
			case DISABLED:
			case NEUTRAL:
				style = new DarkColoredButtonStyle();
				break;
			case PRESSED:
				style = new InvertedGrayButtonStyle();
				break;
		}
	}

	public final int[] getPadding() {
		return null;
	}

	public final int getHighlightColor() {
		return style.getHighlightColor();
	}

	public final int getPrimaryColor() {
		return style.getPrimaryColor();
	}

	public final int getSecondaryColor() {
		return style.getSecondaryColor();
	}

	public final int getTertiaryColor() {
		return style.getTertiaryColor();
	}

	public final int getTextColor() {
		return style.getTextColor();
	}

	public final int getShadowColor() {
		return style.getShadowColor();
	}

	public final int getShadowOffset() {
		return style.getShadowOffset();
	}
}
