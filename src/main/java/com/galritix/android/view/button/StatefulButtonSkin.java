/*
 * Coloured skin that forwards every colour and the shadow to a delegate chosen by the latest
 * state: BlueButtonStyle when neutral, InvertedBlueButtonStyle when pressed,
 * GrayColoredButtonStyle when disabled. Button calls setState and then refreshSkin, so each state
 * change is followed by a new ButtonBackgroundDrawable.
 */
package com.galritix.android.view.button;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.galritix.android.view.drawables.ButtonBackgroundDrawable;

public final class StatefulButtonSkin implements ColoredButtonStyle {
	/**
	 * Starts with the neutral delegate before any setState call.
	 */
	private ColoredButtonStyle current = new BlueButtonStyle();
	
	@Override
	public int getSecondaryColor()
	{
		return current.getSecondaryColor();
	}
	
	@Override
	public int getPrimaryColor()
	{
		return current.getPrimaryColor();
	}
	
	@Override
	public int getHighlightColor() {
		return current.getHighlightColor();
	}

	@Override
	public int getTertiaryColor() {
		return current.getTertiaryColor();
	}
	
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
		// Passes this wrapper rather than the current delegate to the drawable.
		return new ButtonBackgroundDrawable(this);
	}

	@Override
	public int[] getPadding()
	{
		return null;
	}

	@Override
	public void setState(ButtonState newState)
	{
		// States not listed here leave the previous delegate in place.
		switch (newState)
		{
		case NEUTRAL: current = new BlueButtonStyle(); break;
		case PRESSED: current = new InvertedBlueButtonStyle(); break;
		case DISABLED: current = new GrayColoredButtonStyle(); break;
		}
	}
}
