package com.galritix.android.view.button;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.galritix.android.R;

/**
 * Background is a fixed drawable resource; colours and stroke width come from a dark skin.
 */
public final class FacebookButtonSkin implements ButtonStyle {
	private ButtonStyle current = new DarkButtonSkin(); 
	
	@Override
	public int getStrokeWidth()
	{
		return current.getStrokeWidth();
	}

	@Override
	public int getFillColor()
	{
		return current.getFillColor();
	}

	@Override
	public int getTextColor()
	{
		return current.getTextColor();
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
		// All three states map to the same dark skin, so only Button's alpha marks disabled.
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
