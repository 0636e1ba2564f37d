/*
 * Background drawable that fills its whole bounds with one fixed translucent color and then draws
 * a one-pixel line across the bottom row in a second fixed color.
 */
package com.galritix.android.view.drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A translucent fill with a one-pixel line on the last row.
 */
public final class ShadedBottomLineDrawable extends Drawable {
   public final void draw(Canvas canvas) {
      Rect r = this.getBounds();
      Paint bg = new Paint();
      // Both colors are fixed ARGB ints, and new Paint objects are created on every draw call.
      bg.setColor(570425344);
      canvas.drawRect(r,bg);
      Paint line = new Paint();
      line.setColor(-13485766);
      // The line is drawn at bottom - 1 because the bottom edge is exclusive. It is drawn after
      // the fill so it stays visible.
      canvas.drawLine(0.0F, (float)(r.bottom - 1), (float)r.right, (float)(r.bottom - 1), line);
   }

   /**
    * Alpha and color filter are ignored, so fading this drawable through setAlpha or tinting it
    * changes nothing.
    */
   public final void setAlpha(int alpha) {
   }

   public final void setColorFilter(ColorFilter cf) {
   }

   /**
    * TRANSLUCENT tells the framework that whatever lies beneath must still be drawn.
    */
   public final int getOpacity() {
      return PixelFormat.TRANSLUCENT;
   }
}
