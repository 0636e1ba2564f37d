package com.galritix.android.view.button;

/**
 * Adds four ARGB colors beyond the base text and shadow colors.
 */
public interface ColoredButtonStyle extends ButtonStyle {
	public abstract int getPrimaryColor();

	public abstract int getSecondaryColor();

	public abstract int getTertiaryColor();

	public abstract int getHighlightColor();
}
