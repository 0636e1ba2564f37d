/*
 * Shows another drawable clipped to a rounded rectangle. It renders the drawable once into an
 * offscreen bitmap, masks that with an antialiased round rect, and keeps the result in a static
 * LruCache shared by all instances. draw reuses a cached bitmap when its key matches and otherwise
 * renders and stores a new one; onBoundsChange drops the key so the next draw builds one for the
 * new size. The color filter is applied only when the bitmap is copied to the canvas, so it never
 * enters the cache.
 */
package com.galritix.android.view.drawables;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;

public final class RoundedMaskDrawable extends Drawable implements Drawable.Callback {
    /**
     * LruCache with the default sizeOf counts entries, so at most 20 bitmaps are kept whatever
     * their pixel size.
     */
    private static final LruCache<DrawableCacheKey, Bitmap> bitmapCache = new LruCache<>(20);
    private int cornerRadius;
    private Drawable wrapped;
    private ColorFilter colorFilter;
    private DrawableCacheKey cacheKey;

    public RoundedMaskDrawable(Drawable wrapped, int cornerRadius) {
        this.wrapped = wrapped;
        this.cornerRadius = cornerRadius;
    }

    public final void draw(Canvas canvas) {
        if (this.cacheKey == null) {
            Rect bounds = getBounds();
            // The key is built from the bounds at the first draw and kept until the bounds change.
            this.cacheKey = new DrawableCacheKey(this.wrapped, this.cornerRadius, bounds.width(), bounds.height());
        }
        Rect bounds = getBounds();
        Bitmap output = bitmapCache.get(this.cacheKey);
        if (output == null) {
            // Bitmap.createBitmap throws IllegalArgumentException for a width or height of 0, so
            // the bounds must be non-empty before a draw that misses the cache.
            int w = bounds.width(), h = bounds.height();
            int r = this.cornerRadius;

            Bitmap background = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);//returns mutable bitmap by default
            Canvas backgroundCanvas = new Canvas(background);
            // This sets the wrapped drawable's bounds to the bitmap's full size at the origin,
            // replacing whatever bounds it had.
            this.wrapped.setBounds(0, 0, w, h);
            this.wrapped.draw(backgroundCanvas);

            output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas outputCanvas = new Canvas(output);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            outputCanvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);

            // SRC_IN keeps the source only where the destination already has alpha. The wrapped
            // image survives inside the round rect and the corners stay transparent; the black
            // fill is replaced, so only its coverage matters.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            outputCanvas.drawBitmap(background, 0, 0, paint);
            background.recycle();

            bitmapCache.put(this.cacheKey, output);
        }
        Paint blitPaint = new Paint();
        blitPaint.setColorFilter(this.colorFilter);
        canvas.drawBitmap(output, (float) bounds.left, (float) bounds.top, blitPaint);
    }

    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Alpha reaches the wrapped drawable, so it affects only bitmaps rendered after this call; a
     * bitmap already in the cache keeps the alpha it was built with.
     */
    public final void setAlpha(int alpha) {
        this.wrapped.setAlpha(alpha);
    }

    public final void setColorFilter(ColorFilter cf) {
        this.colorFilter = cf;
        invalidateSelf();
    }

    /**
     * These three callbacks pass the wrapped drawable's requests on as this drawable's own. They
     * take effect only once this object is set as the wrapped drawable's callback.
     */
    public final void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    public final void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }

    protected final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.cacheKey = null;
    }
}
