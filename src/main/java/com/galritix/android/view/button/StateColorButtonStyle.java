/*
 * Colored style that switches its inner palette on setState and delegates every color and shadow
 * getter to it, starting as LightButtonSkin. createDrawable passes this wrapper, not the inner
 * palette, to ButtonBackgroundDrawable.
 */
package com.galritix.android.view.button;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.galritix.android.view.drawables.ButtonBackgroundDrawable;

public final class StateColorButtonStyle implements ColoredButtonStyle {
	private ColoredButtonStyle style;

	public StateColorButtonStyle() {
		style = new LightButtonSkin();
	}

	public final void setState(ButtonState state) {
		// DISABLED and NEUTRAL share LightButtonSkin. PRESSED switches to FlatColoredButtonStyle,
		// whose text is 0xffffffff and whose shadow offset is DisplayUtil.dpToPx(-1). A null state
		// throws NullPointerException.
		switch (state) {
			case DISABLED:
			case NEUTRAL:
				style = new LightButtonSkin();
				return;

			case PRESSED:
				style = new FlatColoredButtonStyle();
				return;
		}
	}

	public final Drawable createDrawable(Context context) {
		return new ButtonBackgroundDrawable(this);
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
