package com.galritix.android.view.button;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface ButtonStyle {

	Drawable createDrawable(Context context);

	void setState(ButtonState buttonstate);

	/**
	 * May return null. Non-null results here have four entries.
	 */
	int[] getPadding();

	int getFillColor();

	int getTextColor();

	int getStrokeWidth();
}
