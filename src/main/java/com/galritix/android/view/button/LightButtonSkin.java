/*
 * Stateless coloured skin giving four fixed colours, white text and a grey shadow, with no
 * background drawable and no padding override.
 */
package com.galritix.android.view.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.galritix.android.util.DisplayUtil;

final class LightButtonSkin implements ColoredButtonStyle {
	
	@Override
	public int getSecondaryColor()
	{
		return 0xFF757575;
	}
	
	@Override
	public int getPrimaryColor()
	{
		return 0xFFCDCDCD;
	}
	
	@Override
	public int getHighlightColor() {
		return 0xFFE9E9E9;
	}

	@Override
	public int getTertiaryColor() {
		return 0xFF5E5E5E;
	}
	
	
	@Override
	public int getShadowOffset()
	{
		// A negative offset puts the shadow above the text rather than below it.
		return DisplayUtil.dpToPx(-1);
	}

	@Override
	public int getTextColor()
	{
		return Color.WHITE;
	}

	@Override
	public int getShadowColor()
	{
		return 0xFF767676;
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
