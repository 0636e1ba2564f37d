/*
 * Fills a band of fixed height at the top of its bounds with a vertical gradient that fades one
 * color to full transparency. The part of the bounds below the band is left undrawn.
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

public final class HeaderGradientDrawable extends Drawable {
    private int color;
    private int height;

    /**
     * The height is in pixels and fixes the band's height whatever the bounds' own height is.
     */
    public HeaderGradientDrawable(int height) {
        this.color = -13421773;
        this.height = height;
    }

    public final void draw(Canvas canvas) {
        Rect rect = new Rect(getBounds());
        rect.bottom = rect.top + this.height;
        Paint fill = new Paint();
        // Masking with 16777215 keeps the lower 24 bits and clears the alpha byte, so the gradient
        // ends in the same color at alpha 0.
        fill.setShader(new LinearGradient((float) rect.left, (float) rect.top, (float) rect.left, (float) rect.bottom, this.color, this.color & 16777215, Shader.TileMode.CLAMP));
        canvas.drawRect(rect, fill);
    }

    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public final void setAlpha(int alpha) {
    }

    public final void setColorFilter(ColorFilter cf) {
    }
}
