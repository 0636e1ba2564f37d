/*
 * Uses the button_shadow_large resource as the background. Text color, shadow color and shadow
 * offset come from an inner skin that setState replaces, and the constructor starts it as
 * BlueButtonSkin.
 */
package com.galritix.android.view.button;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.galritix.android.R;

public final class ShadowLargeButtonStyle implements ButtonStyle {
	private ButtonStyle style;

	public ShadowLargeButtonStyle() {
		style = new BlueButtonSkin();
	}

	public final Drawable createDrawable(Context context) {
		return context.getResources().getDrawable(R.drawable.button_shadow_large);
	}

	public final void setState(ButtonState state) {
		// DISABLED gets GrayButtonSkin; default catches NEUTRAL and PRESSED, which get
		// BlueButtonSkin. A null state throws NullPointerException.
		switch (state) {
			default:
				style = new BlueButtonSkin();
				break;
			case DISABLED:
				style = new GrayButtonSkin();
				break;
		}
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
