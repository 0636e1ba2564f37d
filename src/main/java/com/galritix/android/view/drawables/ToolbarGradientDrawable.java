/*
 * Fills its bounds with a vertical gradient from a fixed color to black, dithered, and draws a
 * one-pixel line across the top edge in another fixed color.
 */
package com.galritix.android.view.drawables;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class ToolbarGradientDrawable extends Drawable {
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();

        Paint gradPaint = new Paint();
        // The gradient is measured in canvas coordinates from y 0 to the bounds' height, and CLAMP
        // repeats the end colors beyond that span.
        gradPaint.setShader(new LinearGradient(1.0f, 0.0f, 0.0f, (float) bounds.height(), -13553359, Color.BLACK, Shader.TileMode.CLAMP));
        // Dithering reduces visible banding across the long gradient.
        gradPaint.setDither(true);
        canvas.drawRect(bounds, gradPaint);

        Paint linePaint = new Paint();
        linePaint.setColor(-15658735);
        canvas.drawLine((float) bounds.left, (float) bounds.top, (float) bounds.right, (float) bounds.top, linePaint);
    }

    public final int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    public final void setAlpha(int alpha) {
    }

    public final void setColorFilter(ColorFilter cf) {
    }
}
