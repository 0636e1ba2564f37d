package com.galritix.android.view.button;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stateless dark style with dark gray text and a white shadow. The shadow offset is a raw 1 with
 * no dp conversion.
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

	public final int getTextColor() {
		return 0xff404040;
	}

	public final int getShadowColor() {
		return 0xffffffff;
	}

	public final int getShadowOffset() {
		return 1;
	}
}
