/*
 * A TextView row that gets its own new StatefulEdgeDrawable background when it is constructed, so
 * no two rows share one drawable.
 */
package com.galritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galritix.android.view.drawables.StatefulEdgeDrawable;

public class CardDetailsItem extends TextView
{
	public CardDetailsItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundDrawable(new StatefulEdgeDrawable());
	}
}
