/*
 * A grid view whose top fading edge always draws at full strength, tinted a fixed translucent dark
 * grey.
 */
package com.galritix.android.view.shadow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ShadowGridView extends GridView {

	public ShadowGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected float getTopFadingEdgeStrength() {
		return 1.0f;
	}

	@Override
	public int getSolidColor() {
		return 0x99333333;
	}
}
