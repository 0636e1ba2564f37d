/*
 * Renders a tiled leather texture whose edges fade under a large blurred oval mask, then adds a
 * second, partly transparent leather pass. The result is kept in one bitmap the size of the
 * bounds. draw builds that bitmap on first use and afterwards only copies it; onBoundsChange
 * recycles and clears it, so the next draw rebuilds it at the new size. Bounds with zero or
 * negative size draw nothing.
 */
package com.galritix.android.view.drawables;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.galritix.android.App;
import com.galritix.android.R;
import com.galritix.android.util.DisplayUtil;

public final class LeatherShadowDrawable extends Drawable {
    private Bitmap cachedBitmap;

    /**
     * Building the cache allocates two full-size ARGB_8888 bitmaps at 4 bytes per pixel. For
     * 1080×1920 bounds that is about 8.3 MB each, or 16.6 MB at the peak.
     */
    public final void draw(Canvas canvas) {
        if (this.cachedBitmap == null) {
            int width = getBounds().width(), height = getBounds().height();

            if (width <= 0 || height <= 0) {
                this.cachedBitmap = null;
            } else {
                this.cachedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas cachedCanvas = new Canvas(this.cachedBitmap);

                Bitmap shadowMaskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas shadowMaskCanvas = new Canvas(shadowMaskBitmap);

                // The oval extends 20 dp past the left and right edges. With a width of 300 and 20
                // dp equal to 40 pixels, it spans x = -40 to 340, so the mask's horizontal fade
                // begins outside the bitmap.
                int gradientPadding = DisplayUtil.dpToPx(20);
                RectF oval = new RectF();
                oval.left = (float) (0 - gradientPadding);
                oval.right = (float) (gradientPadding + width);
                oval.top = 0.0f;
                oval.bottom = (float) height;

                Paint shadowMaskPaint = new Paint();
                shadowMaskPaint.setColor(-1073741824);
                // The blur radius is the larger side of the oval, so the mask falls off over the
                // whole bitmap and not just at its rim. An oval 380 wide and 500 tall gets a
                // radius of 500.
                shadowMaskPaint.setMaskFilter(new BlurMaskFilter(Math.max(oval.width(), oval.height()), BlurMaskFilter.Blur.NORMAL));
                shadowMaskCanvas.drawOval(new RectF(oval), shadowMaskPaint);

                BitmapDrawable leatherDrawable = (BitmapDrawable) App.getInstance().getResources().getDrawable(R.drawable.leather_tile);
                leatherDrawable.setBounds(0, 0, width, height);
                leatherDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                leatherDrawable.setAlpha(255);
                // The first pass draws the leather fully opaque. It must come before the mask,
                // because DST_IN multiplies each destination pixel's alpha by the mask's alpha at
                // that point.
                leatherDrawable.draw(cachedCanvas);

                Paint shadowMaskOverlayPaint = new Paint();
                shadowMaskOverlayPaint.setDither(true);
                shadowMaskOverlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                cachedCanvas.drawBitmap(shadowMaskBitmap, 0.0f, 0.0f, shadowMaskOverlayPaint);
                // The mask is needed only for this one composite, so it is recycled at once.
                shadowMaskBitmap.recycle();

                // The second pass, at alpha 150 of 255, covers the whole bitmap, so the texture
                // shows at about 59 percent even where the mask cleared the first pass.
                leatherDrawable.setAlpha(150);
                leatherDrawable.draw(cachedCanvas);
            }
        }
        if (this.cachedBitmap != null) {
            canvas.drawBitmap(this.cachedBitmap, (float) getBounds().left, (float) getBounds().top, null);
        }
    }

    public final int getOpacity() {
        // The masked edges let what is behind show through.
        return PixelFormat.TRANSLUCENT;
    }

    public final void setAlpha(int alpha) {
    }

    public final void setColorFilter(ColorFilter cf) {
    }

    /**
     * Any bounds change drops the cached image. Recycling frees its pixels at once instead of
     * waiting for garbage collection.
     */
    protected final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (this.cachedBitmap != null) {
            this.cachedBitmap.recycle();
            this.cachedBitmap = null;
        }
    }
}
