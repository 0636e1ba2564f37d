package com.galritix.android.view.button;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.galritix.android.util.DisplayUtil;

/**
 * Same colours and shadow offset as FlatButtonStyle, but createDrawable returns null. setState is
 * ignored.
 */
final class PlainButtonStyle implements ButtonStyle {
	public final Drawable createDrawable(Context context) {
		return null;
	}

	public final void setState(ButtonState state) {
	}

	public final int[] getPadding() {
		return null;
	}

	public final int getTextColor() {
		return 0xff6c6c6c;
	}

	public final int getShadowColor() {
		return 0xffffffff;
	}

	public final int getShadowOffset() {
		return DisplayUtil.dpToPx(1);
	}
}
