/*
 * Draws one horizontal line, one pixel thick, along the bottom edge of its bounds in a fixed
 * color. It reports an intrinsic height of one pixel so a view can use it as a thin bottom rule.
 */
package com.galritix.android.view.drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class BottomLineDrawable extends Drawable {
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Paint linePaint = new Paint();
        linePaint.setColor(-265144006);
        // The line sits at bottom - 1 so it stays inside the bounds: with bounds from y 0 to 40 it
        // is drawn on row 39.
        canvas.drawLine((float) bounds.left, (float) (bounds.bottom - 1), (float) bounds.right, (float) (bounds.bottom - 1), linePaint);
    }

    public final int getIntrinsicHeight() {
        return 1;
    }

    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Alpha and color filters have no effect, because the paint color is fixed in draw.
     */
    public final void setAlpha(int alpha) {
    }

    public final void setColorFilter(ColorFilter cf) {
    }
}
