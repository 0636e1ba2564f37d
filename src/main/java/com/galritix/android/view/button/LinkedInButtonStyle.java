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

	public final void setState(ButtonState buttonstate) {
		// Throws NullPointerException for a null state before the style is replaced.
		buttonstate.ordinal();
		// Every state gets a fresh DefaultButtonSkin, so the reported colors and stroke stay the
		// same.
		style = new DefaultButtonSkin();
	}

	public final int[] getPadding() {
		return null;
	}

	public final int getFillColor() {
		return style.getFillColor();
	}

	public final int getTextColor() {
		return style.getTextColor();
	}

	public final int getStrokeWidth() {
		return style.getStrokeWidth();
	}

}
