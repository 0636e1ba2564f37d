package com.galritix.android.view.button;

public enum ButtonState {
	/**
	 * Ordinals are DISABLED 0, NEUTRAL 1 and PRESSED 2.
	 */
	DISABLED, NEUTRAL, PRESSED;
}
