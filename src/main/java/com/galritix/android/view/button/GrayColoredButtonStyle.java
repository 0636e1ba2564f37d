package com.galritix.android.view.button;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stateless light gray style. Primary 0xffececec is lighter than secondary, and
 * InvertedGrayButtonStyle swaps those two. The shadow offset is a raw 1.
 */
final class GrayColoredButtonStyle implements ColoredButtonStyle {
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
