/*
 * Draws a three-pixel shadow band at the top of its bounds as a vertical gradient from y 1 to 1.5
 * dp, clamped beyond. It uses the same colours as StatefulEdgeDrawable's unpressed band but starts
 * at r.top.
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

import com.galritix.android.util.DisplayUtil;

public final class TopShadowDrawable extends Drawable {
   public final void draw(Canvas canvas) {
      Rect r = this.getBounds();
      Paint paint = new Paint();
      paint.setShader(new LinearGradient(0.0F, 1.0F, 0.0F, DisplayUtil.dpToPx(1.5F), 335544319, 16777215, Shader.TileMode.CLAMP));
      canvas.drawRect(	(float)r.left, (float)r.top, (float)r.right, (float)(r.top + 3),
    		 	paint);
   }

   public final int getOpacity() {
      return PixelFormat.TRANSLUCENT;
   }

   public final void setAlpha(int alpha) {
   }

   public final void setColorFilter(ColorFilter cf) {
   }

   public final int getIntrinsicHeight() {
      // Matches the three-pixel band drawn in draw().
      return 3;
   }
}
