/*
 * Holds fixed int arrays as static constants, two public and one private.
 */
package com.galritix.android;

public final class StyleableIds {	
	public static final int[] buttonAttrs = {
		2130771969,
		2130771970
	};

	private static int[] styleableExtra = {
		2130771971,
		2130771972,
		2130771973
	};

	public static final int[] roundImageViewAttrs = {
		2130771968
	};
}
