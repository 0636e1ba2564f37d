/*
 * Skin with a fixed background resource and colours from a DarkButtonStyle delegate that is
 * replaced with a new instance on each state change.
 */
package com.galritix.android.view.button;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.galritix.android.R;

public final class MediumShadowButtonSkin implements ButtonStyle {
	private ButtonStyle current = new DarkButtonStyle();
	
	@Override
	public int getShadowOffset()
	{
		return current.getShadowOffset();
	}

	@Override
	public int getTextColor()
	{
		return current.getTextColor();
	}
	
	@Override
	public int getShadowColor()
	{
		return current.getShadowColor();
	}

	@Override
	public Drawable createDrawable(Context context)
	{
		return context.getResources().getDrawable(R.drawable.button_shadow_medium);
	}

	@Override
	public int[] getPadding()
	{
		return null;
	}

	@Override
	public void setState(ButtonState newState)
	{
		// All three listed states install the same kind of delegate, so colours do not vary with
		// state.
		switch (newState)
		{
		case PRESSED:
		case DISABLED:
		case NEUTRAL:
			current = new DarkButtonStyle();
			break;
		}
		
	}

}
