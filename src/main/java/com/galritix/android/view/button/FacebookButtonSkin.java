/*
 * Skin with a fixed background resource whose colours and shadow offset all come from a
 * DarkButtonSkin, so label styling is the same in every state.
 */
package com.galritix.android.view.button;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.galritix.android.R;

/**
 * Background is a fixed drawable resource; colours and shadow offset come from a dark skin.
 */
public final class FacebookButtonSkin implements ButtonStyle {
	private ButtonStyle current = new DarkButtonSkin(); 
	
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
		return context.getResources().getDrawable(R.drawable.button_facebook);
	}

	@Override
	public int[] getPadding()
	{
		return null;
	}

	@Override
	public void setState(ButtonState newState)
	{
		// Each listed state installs a fresh DarkButtonSkin, so the colours read back do not
		// change.
		switch (newState)
		{
		case NEUTRAL:
		case PRESSED:
		case DISABLED:
			current = new DarkButtonSkin();
			break;
		}		
	}
}
