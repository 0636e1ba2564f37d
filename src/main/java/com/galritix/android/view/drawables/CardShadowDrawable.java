/*
 * Draws a rounded card over a blurred copy of the same shape that is moved slightly right and
 * down. The card shrinks by shadowInset on the right and bottom so the shadow fits inside the
 * bounds. A filter passed to setColorFilter tints only the card, never the shadow.
 */
package com.galritix.android.view.drawables;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.galritix.android.util.DisplayUtil;

public final class CardShadowDrawable extends Drawable {
    /**
     * Space reserved at the right and bottom edges. It is 4 dp, which leaves room for the 1 dp
     * shadow offset plus the 1-pixel blur.
     */
    public static final int shadowInset = DisplayUtil.dpToPx(4);
    private static final int shadowOffsetX = DisplayUtil.dpToPx(0.5f);
    private static final int shadowOffsetY = DisplayUtil.dpToPx(1);
    private static final int cornerRadius = DisplayUtil.dpToPx(4);
    private ColorFilter colorFilter;

    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // With bounds 0,0,100,60 and a 4-pixel inset, the card becomes 0,0,96,56, and the shadow
        // is that same rectangle moved by the two offsets.
        RectF cardRect = new RectF((float) bounds.left, (float) bounds.top, (float) bounds.right, (float) bounds.bottom);
        cardRect.right -= (float) shadowInset;
        cardRect.bottom -= (float) shadowInset;
        RectF shadow = new RectF(cardRect);
        shadow.offset((float) shadowOffsetX, (float) shadowOffsetY);
        Paint shadowPaint = new Paint();
        shadowPaint.setColor(0x80000000);
        // The blur softens the shadow edge by 1 pixel. The card is then drawn antialiased on top,
        // so only the offset part of the shadow shows.
        shadowPaint.setMaskFilter(new BlurMaskFilter(1.0f, BlurMaskFilter.Blur.NORMAL));
        canvas.drawRoundRect(shadow, (float) cornerRadius, (float) cornerRadius, shadowPaint);
        Paint cardPaint = new Paint();
        cardPaint.setColor(-2631721);
        cardPaint.setAntiAlias(true);
        cardPaint.setColorFilter(this.colorFilter);
        canvas.drawRoundRect(cardRect, (float) cornerRadius, (float) cornerRadius, cardPaint);
    }

    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public final void setAlpha(int alpha) {
    }

    /**
     * The filter is stored for the next draw, and invalidateSelf asks the owner to redraw.
     */
    public final void setColorFilter(ColorFilter cf) {
        this.colorFilter = cf;
        invalidateSelf();
    }
}
