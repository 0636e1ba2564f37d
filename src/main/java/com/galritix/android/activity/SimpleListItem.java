/*
 * LinearLayout list row drawn with a DividerDrawable background; only the constructor used for XML
 * inflation exists, so rows are created from layouts.
 */
package com.galritix.android.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.galritix.android.view.drawables.DividerDrawable;

public class SimpleListItem extends LinearLayout {
  public SimpleListItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    setBackgroundDrawable(new DividerDrawable());
  }
}
