package com.galritix.android.view.button;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stateless dark style with a near-black fill and white text. The stroke is a raw 1 with no dp
 * conversion.
 */
final class DarkButtonStyle implements ButtonStyle {
	public final Drawable createDrawable(Context context) {
		return null;
	}

	public final void setState(ButtonState state) {
	}

	public final int[] getPadding() {
		return null;
	}

	public final int getFillColor() {
		return 0xff404040;
	}

	public final int getTextColor() {
		return 0xffffffff;
	}

	public final int getStrokeWidth() {
		return 1;
	}
}
