/*
 * Button style with fixed padding that delegates the drawable, text color, shadow color and shadow
 * offset to an inner style, starting as OutlineCardButtonSkin.
 */
package com.galritix.android.view.button;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.galritix.android.util.DisplayUtil;

public final class ToggleButtonStyle implements ButtonStyle {
	private ButtonStyle style = new OutlineCardButtonSkin();

	/**
	 * Made from whichever style setState last chose; after DISABLED it is a StateLineDrawable from
	 * FlatButtonStyle.
	 */
	public final Drawable createDrawable(Context context) {
		return style.createDrawable(context);
	}

	public final void setState(ButtonState state) {
		// PRESSED matches no case and leaves style as it was.
		switch (state) {
			case DISABLED:
				style = new FlatButtonStyle();
				break;

			case NEUTRAL:
				style = new OutlineCardButtonSkin();
				break;
		}
	}

	public final int[] getPadding() {
		// The first and third entries get DisplayUtil.dpToPx(20), and the second and fourth are 0,
		// in every state.
		return (new int[] { DisplayUtil.dpToPx(20), 0, DisplayUtil.dpToPx(20), 0 });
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
