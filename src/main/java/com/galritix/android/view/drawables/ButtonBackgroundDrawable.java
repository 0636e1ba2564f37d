/*
 * Paints a rounded button background in three passes: a shadow moved 2 pixels down, a vertical
 * gradient fill whose colors come from a ColoredButtonStyle palette, and a hairline outline.
 * setState reads the pressed and enabled flags and gives the palette the matching ButtonState
 * before it asks for a redraw. draw uses a plain two-color gradient while pressed, and otherwise a
 * gradient with a thin highlight band at the top. Every color goes through applyAlpha, whose
 * factor draw sets to 255 when enabled and 112 when disabled.
 */
package com.galritix.android.view.drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.galritix.android.util.DisplayUtil;
import com.galritix.android.view.button.ButtonState;
import com.galritix.android.view.button.ColoredButtonStyle;

public final class ButtonBackgroundDrawable extends Drawable {
    /**
     * Corner radius in pixels for 6 dp, computed once when the class loads and used by all three
     * round-rect passes.
     */
    private static final int cornerRadius;
    /**
     * The factor applyAlpha scales by. draw overwrites it from enabled on every call, so a value
     * from setAlpha lasts only until the next draw.
     */
    private int alpha;
    private boolean enabled;
    private ColoredButtonStyle palette;
    private boolean pressed;

    static {
        cornerRadius = DisplayUtil.dpToPx(6);
    }

    public ButtonBackgroundDrawable(ColoredButtonStyle palette) {
        this.pressed = false;
        this.enabled = true;
        this.alpha = 255;
        this.palette = palette;
    }

    public final void draw(Canvas canvas) {
        Rect rect = new Rect(getBounds());
        // Two pixels are kept free at the bottom for the shadow, which is moved 2 pixels down.
        // With bounds from 0 to 48, the fill spans 0 to 46 and the shadow spans 2 to 48.
        rect.bottom -= 2;
        this.alpha = this.enabled ? 255 : 112;
        RectF shadowRect = new RectF(rect);
        shadowRect.offset(0.0f, 2.0f);
        Paint shadowPaint = new Paint();
        shadowPaint.setColor(applyAlpha(-2130706433));
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(shadowRect, (float) cornerRadius, (float) cornerRadius, shadowPaint);
        Paint fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        int height = rect.height();
        int[] colors;
        // Fraction of the fill height covered by the top highlight band, about 1.4 pixels. For a
        // 46-pixel fill this is 1.4 / 46 ≈ 0.03.
        float secondStop = 1.4f / ((float) height);
        float[] stops;
        if (this.pressed) {
            colors = new int[]{applyAlpha(this.palette.getPrimaryColor()), applyAlpha(this.palette.getSecondaryColor())};
            stops = new float[]{0.0f, 1.0f};
        } else {
            // The highlight color is repeated up to secondStop, and the primary color starts only
            // 0.0001 later. This gives a hard edge instead of a blend, so a thin highlight line
            // sits above the primary-to-secondary gradient.
            colors = new int[]{applyAlpha(this.palette.getHighlightColor()), applyAlpha(this.palette.getHighlightColor()), applyAlpha(this.palette.getPrimaryColor()), applyAlpha(this.palette.getSecondaryColor())};
            stops = new float[]{0.0f, secondStop, secondStop + 0.0001f, 1.0f};
        }
        fillPaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (float) height, colors, stops, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(rect), (float) cornerRadius, (float) cornerRadius, fillPaint);
        Paint outlinePaint = new Paint();
        // A stroke width of 0 selects hairline mode, which is always one pixel wide.
        outlinePaint.setStrokeWidth(0.0f);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(applyAlpha(this.palette.getTertiaryColor()));
        canvas.drawRoundRect(new RectF(rect), (float) cornerRadius, (float) cornerRadius, outlinePaint);
    }

    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public final void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public final void setColorFilter(ColorFilter cf) {
    }

    public final boolean isStateful() {
        return true;
    }

    /**
     * Calls super.setState so the base class keeps the state array, then scans the array itself. A
     * flag missing from the array counts as false, so a state set without state_enabled is treated
     * as disabled. Only a change in pressed or enabled updates the palette and invalidates;
     * otherwise the base result is returned.
     */
    public final boolean setState(int[] stateSet) {
        boolean pressed = false;
        boolean enabled = false;
        boolean superState = super.setState(stateSet);
        for (int state : stateSet) {
            switch (state) {
                case android.R.attr.state_enabled:
                    enabled = true;
                    break;
                case android.R.attr.state_pressed:
                    pressed = true;
                    break;
                default:
                    break;
            }
        }
        if (this.pressed == pressed && this.enabled == enabled) {
            return superState;
        }
        this.pressed = pressed;
        this.enabled = enabled;
        // Pressed takes priority over enabled, and DISABLED is used only when neither flag is set.
        if (pressed) {
            this.palette.setState(ButtonState.PRESSED);
        } else if (enabled) {
            this.palette.setState(ButtonState.NEUTRAL);
        } else {
            this.palette.setState(ButtonState.DISABLED);
        }
        invalidateSelf();
        return true;
    }

    /**
     * Scales the color's top byte by alpha / 255 and keeps the lower 24 bits unchanged. A color
     * with alpha 128 and a factor of 112 gives (128 / 255) * 112 ≈ 56.2, truncated to 56.
     */
    private int applyAlpha(int color) {
        return (((int) ((((float) (color >>> 24)) / 255.0f) * ((float) this.alpha))) << 24) | (16777215 & color);
    }
}
