package com.galritix.android.view.button;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.galritix.android.util.DisplayUtil;

/**
 * Stateless colored style with white text. createDrawable and getPadding both return null, so
 * callers must handle null for each.
 */
final class FlatColoredButtonStyle implements ColoredButtonStyle {
	public final int[] getPadding() {
		return null;
	}

	public final Drawable createDrawable(Context context) {
		return null;
	}

	public final void setState(ButtonState state) {
	}

	public final int getPrimaryColor() {
		return 0xff757575;
	}

	public final int getSecondaryColor() {
		return 0xffcdcdcd;
	}

	public final int getTertiaryColor() {
		return 0xff5e5e5e;
	}

	public final int getHighlightColor() {
		return 0xffe9e9e9;
	}

	public final int getTextColor() {
		return 0xffffffff;
	}

	public final int getShadowColor() {
		// An opaque gray shadow, one dp above the white text.
		return 0xff767676;
	}

	public final int getShadowOffset() {
		return DisplayUtil.dpToPx(-1);
	}
}
