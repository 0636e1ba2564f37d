package com.galritix.android.view.button;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.galritix.android.util.DisplayUtil;
import com.galritix.android.view.drawables.StateLineDrawable;

public final class DelegatingButtonStyle implements ButtonStyle {
	private ButtonStyle style = new PlainButtonStyle();

	public final Drawable createDrawable(Context context) {
		return new StateLineDrawable();
	}

	/**
	 * Every state installs a fresh PlainButtonStyle, so the colours and the shadow offset are the
	 * same in all states. A null state throws NullPointerException from the switch.
	 */
	public final void setState(ButtonState state) {
		switch (state) {
			case PRESSED:
			case DISABLED:
			case NEUTRAL:
				style = new PlainButtonStyle();
				return;
		}
	}

	public final int[] getPadding() {
		// 15 dp in the first and third entries, zero in the others. A new array is built on every
		// call.
		return (new int[] { DisplayUtil.dpToPx(15), 0, DisplayUtil.dpToPx(15), 0 });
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
