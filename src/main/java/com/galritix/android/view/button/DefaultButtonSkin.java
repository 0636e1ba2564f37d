/*
 * Stateless skin with fixed dark grey text and white shadow, no background drawable and no padding
 * override.
 */
package com.galritix.android.view.button;

import android.content.Context;
import android.graphics.drawable.Drawable;

final class DefaultButtonSkin implements ButtonStyle {

	@Override
	public int getShadowOffset()
	{
		return 1;
	}

	@Override
	public int getTextColor()
	{
		return 0xFF404040;
	}

	@Override
	public int getShadowColor()
	{
		return 0xFFFFFFFF;
	}

	@Override
	public Drawable createDrawable(Context context)
	{
		return null;
	}

	@Override
	public int[] getPadding() {
		return null;
	}

	@Override
	public void setState(ButtonState newState)
	{
	}

}
