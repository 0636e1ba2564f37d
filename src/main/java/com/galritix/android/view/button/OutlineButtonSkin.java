/*
 * White-text skin with a half-transparent shadow and no background or padding override.
 */
package com.galritix.android.view.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.galritix.android.util.DisplayUtil;

/**
 * Stateless; the shadow offset is 1 dp in pixels.
 */
final class OutlineButtonSkin implements ButtonStyle {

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
		// Its 0x80 alpha is halved again by Button.withAlpha while disabled, giving 0x40.
		return 0x805B6471;
	}

	@Override
	public Drawable createDrawable(Context context)
	{
		return null;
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
