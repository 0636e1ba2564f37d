/*
 * Draws a centered row of page-indicator dots, one per counted item, with the dot at the selected
 * index drawn from a different drawable. setCount and setSelectedIndex each store their value and
 * invalidate, so onDraw works out the whole row again on every draw from the unselected drawable's
 * intrinsic size.
 */
package com.galritix.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.galritix.android.R;
import com.galritix.android.util.DisplayUtil;

public class DotView extends View {
    private Drawable unselectedDrawable;
    private Drawable selectedDrawable;

    private int count = 0;
    /**
     * -1 means no dot is selected, because the loop index never equals it.
     */
    private int selectedIndex = -1;

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getContext().getResources();
        selectedDrawable = res.getDrawable(R.drawable.page_selected);
        unselectedDrawable = res.getDrawable(R.drawable.page_unselected);
    }

    public final void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int dotWidth = unselectedDrawable.getIntrinsicWidth();
        int dotHeight = unselectedDrawable.getIntrinsicHeight();
        int dotSpace = DisplayUtil.dpToPx(14);
        // Both drawables get bounds sized from the unselected one. Example with a 10 px dot and a
        // 14 px space: count 3 gives 3*10 + 2*14 = 58 px. Count 0 gives a negative width, but the
        // loop then draws nothing.
        int totalWidth = count * dotWidth + (count -1) * dotSpace;
        int top = getHeight() / 2 - dotHeight / 2;
        int left = getWidth() / 2 - totalWidth / 2;
        for (int i = 0; i < count; i++) {
            Drawable d = (selectedIndex == i) ? selectedDrawable : unselectedDrawable;
            d.setBounds(left, top, left + dotWidth, top + dotHeight);
            d.draw(canvas);
            left += dotWidth + dotSpace;
        }
    }
}
