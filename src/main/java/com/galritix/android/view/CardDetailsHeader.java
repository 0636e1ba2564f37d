/*
 * A TextView that sets a new ShadedBottomLineDrawable as its background in its constructor.
 */
package com.galritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galritix.android.view.drawables.ShadedBottomLineDrawable;

public class CardDetailsHeader extends TextView
{
	public CardDetailsHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundDrawable(new ShadedBottomLineDrawable());
	}
}
