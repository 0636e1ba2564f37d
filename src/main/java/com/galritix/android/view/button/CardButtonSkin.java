/*
 * Skin that draws a CloudBadgeDrawable background with text colours from an OutlineButtonSkin and
 * ignores state changes.
 */
package com.galritix.android.view.button;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.galritix.android.view.drawables.CloudBadgeDrawable;

public final class CardButtonSkin implements ButtonStyle {
	private ButtonStyle current = new OutlineButtonSkin();
	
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
		// Returns the outline's text colour, so Button draws label and shadow in the same colour.
		return current.getTextColor();
	}

	@Override
	public Drawable createDrawable(Context context)
	{
		// A new drawable is built on every refresh.
		return new CloudBadgeDrawable(context);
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
