/*
 * Fills its bounds with a three-color vertical gradient: the first color blends into the second
 * over the top 87 percent of the height, and the second blends into the third over the last 13
 * percent. Alpha and color filters have no effect.
 */
package com.galritix.android.view.drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class TriStopGradientDrawable extends Drawable {
    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Paint gradientPaint = new Paint();
        // Stops are fractions of the height, so for bounds 100 pixels high the middle color lands
        // at top + 87.
        gradientPaint.setShader(new LinearGradient((float) bounds.left, (float) bounds.top, (float) bounds.left, (float) bounds.bottom, new int[]{-394759, -1644826, -2894893}, new float[]{0.0f, 0.87f, 1.0f}, Shader.TileMode.CLAMP));
        canvas.drawRect(bounds, gradientPaint);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
    }
}
