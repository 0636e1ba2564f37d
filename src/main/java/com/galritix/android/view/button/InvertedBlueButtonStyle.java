/*
 * Blue palette like BlueButtonStyle's with primary and secondary swapped: primary is 0xff008dc1
 * and secondary is 0xff00adee. Tertiary, highlight, text, shadow color and shadow offset match.
 * setState does nothing, and createDrawable and getPadding return null.
 */
package com.galritix.android.view.button;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.galritix.android.util.DisplayUtil;

final class InvertedBlueButtonStyle implements ColoredButtonStyle {
	public final int getPrimaryColor() {
		return 0xff008dc1;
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
		return 0xff00adee;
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
		// Alpha 0x80 gives the shadow roughly 50% opacity.
		return 0x805b6471;
	}

	public final int getShadowOffset() {
		// Goes through DisplayUtil, unlike the raw 1 of the gray styles.
		return DisplayUtil.dpToPx(1);
	}
}
