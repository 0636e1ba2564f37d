/*
 * Paints its bounds with a vertical two-color gradient whose direction flips while pressed, plus a
 * one-pixel vertical line at the left edge. When not pressed it also draws a top line and a line
 * just left of the bounds in a third color. Subclasses such as CloudBadgeDrawable call super.draw
 * and paint on top. setState tracks only state_pressed and redraws when it changes.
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

public class PressableGradientDrawable extends Drawable {
    private boolean pressed = false;

    /**
     * The passes run in this order: gradient, then the unpressed highlight lines, then the
     * divider. The divider at bounds.left is painted last, so it covers the top line's leftmost
     * pixel.
     */
    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Paint fillPaint = new Paint();
        if (this.pressed) {
            // The pressed state uses the same two colors as the normal state in the reverse order,
            // so the gradient's start and end colors swap.
            fillPaint.setShader(new LinearGradient((float) bounds.left, (float) bounds.top, (float) bounds.left, (float) bounds.bottom, -16748904, -16732433, Shader.TileMode.CLAMP));
            canvas.drawRect(bounds, fillPaint);
        } else {
            fillPaint.setShader(new LinearGradient((float) bounds.left, (float) bounds.top, (float) bounds.left, (float) bounds.bottom, -16732433, -16748904, Shader.TileMode.CLAMP));
            canvas.drawRect(bounds, fillPaint);
            Paint topLinePaint = new Paint();
            topLinePaint.setColor(-12731156);
            canvas.drawLine((float) bounds.left, (float) bounds.top, (float) bounds.right, (float) bounds.top, topLinePaint);
            canvas.drawLine((float) (bounds.left - 1), (float) bounds.top, (float) (bounds.left - 1), (float) bounds.bottom, topLinePaint);
        }
        Paint dividerPaint = new Paint();
        dividerPaint.setColor(-9671572);
        canvas.drawLine((float) bounds.left, (float) bounds.top, (float) bounds.left, (float) bounds.bottom, dividerPaint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    /**
     * Calls super.setState first so the base class keeps the state array, then scans the array
     * itself; an array without state_pressed counts as not pressed. It invalidates and returns
     * true only on a change, for example from {state_enabled} to {state_enabled, state_pressed}.
     */
    @Override
    public boolean setState(int[] stateSet) {
        boolean isPressed = false;
        boolean superState = super.setState(stateSet);
        for (int state : stateSet) {
            switch (state) {
                case android.R.attr.state_pressed:
                    isPressed = true;
                    break;
                default:
                    break;
            }
        }
        if (this.pressed == isPressed) {
            return superState;
        }
        this.pressed = isPressed;
        invalidateSelf();
        return true;
    }
}
