/*
 * Contract for a button's look; setState lets implementations change what later getter calls
 * return.
 */
package com.galritix.android.view.button;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface ButtonStyle {

	Drawable createDrawable(Context context);

	void setState(ButtonState state);

	int[] getPadding();

	int getTextColor();

	int getShadowColor();

	int getShadowOffset();
}
