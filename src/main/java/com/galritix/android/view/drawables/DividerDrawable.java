/*
 * Paints a bar with a vertical gradient between two fixed colors and a one-pixel line along its
 * top and bottom edges. When pressed, the two gradient colors swap and the top line uses darkPaint
 * instead of whitePaint. The bottom line is greyPaint in both states. onStateChange tracks only
 * state_pressed.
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

public final class DividerDrawable extends Drawable {
    /**
     * These paints are static and shared by every instance. They are set up once in the static
     * block and never changed after that.
     */
    private static Paint darkPaint;
    private static Paint greyPaint;
    private static Paint whitePaint = new Paint();
    private boolean pressed;

    static {
        whitePaint.setColor(Color.WHITE);
        greyPaint = new Paint();
        greyPaint.setColor(-8355712);
        darkPaint = new Paint();
        darkPaint.setColor(-6250336);
    }

    /**
     * Draws from (0,0) using only the width and height of the bounds, with one gradient color at
     * the top and the other at the bottom.
     */
    private void drawBand(Canvas canvas, int gradientTopColor, int gradientBottomColor, Paint topPaint, Paint bottomPaint) {
        Rect r = getBounds();
        int h = r.height();
        int w = r.width();
        Paint fill = new Paint();
        fill.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (float) h, new int[]{gradientTopColor, gradientBottomColor}, new float[]{0.0f, (float) h}, Shader.TileMode.CLAMP));
        canvas.drawRect(new Rect(0, 0, w, h), fill);
        canvas.drawLine(0.0f, 0.0f, (float) w, 0.0f, topPaint);
        // The bottom line sits at h - 1 so it stays inside the filled rectangle. For a 10-pixel
        // bar it is drawn on row 9.
        canvas.drawLine(0.0f, (float) (h - 1), (float) w, (float) (h - 1), bottomPaint);
    }

    public final void draw(Canvas canvas) {
        if (this.pressed) {
            drawBand(canvas, -2500135, -1710619, darkPaint, greyPaint);
        } else {
            drawBand(canvas, -1710619, -2500135, whitePaint, greyPaint);
        }
    }

    public final int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    public final void setAlpha(int alpha) {
    }

    public final void setColorFilter(ColorFilter cf) {
    }

    public final boolean isStateful() {
        return true;
    }

    /**
     * The base setState calls this when the state array changes, and returning true tells the
     * caller that the drawable's look changed. Only state_pressed is read, and the stored flag is
     * updated only when it differs from the new value.
     */
    protected final boolean onStateChange(int[] stateSet) {
        boolean pressed = false;
        boolean superState = super.onStateChange(stateSet);
        for (int state : stateSet) {
            switch (state) {
                case android.R.attr.state_pressed:
                    pressed = true;
                    break;
                default:
                    break;
            }
        }
        if (pressed == this.pressed) {
            return superState;
        }
        this.pressed = pressed;
        return true;
    }
}
