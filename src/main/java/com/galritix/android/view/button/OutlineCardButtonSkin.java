/*
 * Stateless skin with white text, a half-transparent shadow and a new PressableGradientDrawable as
 * background.
 */
package com.galritix.android.view.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.galritix.android.util.DisplayUtil;
import com.galritix.android.view.drawables.PressableGradientDrawable;

final class OutlineCardButtonSkin implements ButtonStyle {

	@Override
	public int getShadowOffset()
	{
		return DisplayUtil.dpToPx(1);
	}

	@Override
	public int getTextColor()
	{
		return Color.WHITE;
	}

	@Override
	public int getShadowColor()
	{
		return 0x805B6471;
	}
	
	@Override
	public Drawable createDrawable(Context context)
	{
		// A fresh drawable is returned on each call, so every refresh gets its own instance.
		return new PressableGradientDrawable();
	}

	@Override
	public int[] getPadding()
	{
		return null;
	}

	@Override
	public void setState(ButtonState newState)
	{
	}

}
