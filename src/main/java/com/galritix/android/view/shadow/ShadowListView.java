/*
 * A list view whose top and bottom fading edges both draw at full strength in translucent dark
 * grey; both constructors apply the same setup.
 */
package com.galritix.android.view.shadow;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ListView;

import com.galritix.android.util.DisplayUtil;

public class ShadowListView extends ListView {

	public ShadowListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ShadowListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// A transparent cache colour hint stops the scrolling cache from painting an opaque
		// background behind rows.
		setCacheColorHint(Color.TRANSPARENT);
		// The 5 dp edge length goes through DisplayUtil.dpToPx, so the view receives it in pixels.
		setFadingEdgeLength(DisplayUtil.dpToPx(5));
	}

	@Override
	protected float getBottomFadingEdgeStrength() {
		return 1.0f;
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
