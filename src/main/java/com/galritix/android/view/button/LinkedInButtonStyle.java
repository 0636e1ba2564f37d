/*
 * Draws the button_linkedin resource as the background and delegates text color, shadow color and
 * shadow offset to a DefaultButtonSkin held in style. The constructor sets style before any getter
 * can run, and setState replaces it with another DefaultButtonSkin.
 */
package com.galritix.android.view.button;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.galritix.android.R;

public final class LinkedInButtonStyle implements ButtonStyle {
	private ButtonStyle style;

	public LinkedInButtonStyle() {
		style = new DefaultButtonSkin();
	}

	public final Drawable createDrawable(Context context) {
		return context.getResources().getDrawable(R.drawable.button_linkedin);
	}

	public final void setState(ButtonState state) {
		// Its result is unused, but a null state throws NullPointerException here.
		state.ordinal();
		// Every state gets a fresh DefaultButtonSkin, so the reported colors and shadow offset stay
		// the same.
		style = new DefaultButtonSkin();
	}

	public final int[] getPadding() {
		return null;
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
