/*
 * A scroll view with its vertical fading edge turned on and 5 dp long, the top edge forced to full
 * strength and every edge tinted translucent dark grey; each constructor runs the same setup.
 */
package com.galritix.android.view.shadow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.galritix.android.util.DisplayUtil;

public class ShadowScrollView extends ScrollView {

	public ShadowScrollView(Context context) {
		super(context);
		init();
	}

	public ShadowScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ShadowScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setFadingEdgeLength(DisplayUtil.dpToPx(5));
		setVerticalFadingEdgeEnabled(true);
	}

	@Override
	protected float getTopFadingEdgeStrength() {
		return 1.0f;
	}

	@Override
	public int getSolidColor() {
		return 0x99333333;
	}

	/**
	 * Reports this view as the focused one, whatever child actually holds focus.
	 */
	@Override
	public View findFocus() {
		return this;
	}
}
