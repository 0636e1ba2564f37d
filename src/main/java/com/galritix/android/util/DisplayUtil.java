/*
 * Converts dp to whole pixels using the screen density read once at class load, rounding half up.
 * For example, 3 dp at density 1.5 gives 4.5 + 0.5, which truncates to 5.
 */
package com.galritix.android.util;

import com.galritix.android.App;

public final class DisplayUtil {

	private static final float density = App.getInstance().getResources().getDisplayMetrics().density;

	public static int dpToPx(int dp) {
		return (int) ((dp * density) + 0.5f);
	}

	public static int dpToPx(float dp) {
		return (int) ((dp * density) + 0.5f);
	}

}
