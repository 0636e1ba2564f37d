package com.galritix.android.view.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.galritix.android.util.DisplayUtil;

/**
 * Stateless; the stroke is 1 dp in pixels, which Button uses as the shadow's vertical offset.
 */
final class OutlineButtonSkin implements ButtonStyle {

	@Override
	public int getStrokeWidth()
	{
		return DisplayUtil.dpToPx(1);
	}

	@Override
	public int getFillColor()
	{
		return Color.WHITE;
	}

	@Override
	public int getTextColor()
	{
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
