/*
 * Draws a one-pixel vertical line at the left edge of its bounds. When not pressed, a white line
 * sits one pixel to its right; when pressed, a vertical gradient fills the bounds behind it.
 * setState reads the pressed and enabled flags and redraws only when one changes.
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

public final class StateLineDrawable extends Drawable {
   private boolean pressed = false;
   private boolean enabled = true;

   public final void draw(Canvas canvas) {
      Rect r = this.getBounds();
      Paint paint;
      if(this.pressed) {
         paint = new Paint();
         // Stops 0, 0.87 and 1 run from r.top to r.bottom; CLAMP holds the end colours beyond that
         // span.
         paint.setShader(new LinearGradient((float)r.left, (float)r.top, (float)r.left, (float)r.bottom, new int[]{-2894893, -1644826, -394759}, new float[]{0.0F, 0.87F, 1.0F}, Shader.TileMode.CLAMP));
         canvas.drawRect(r, paint);
      }

      paint = new Paint();
      paint.setColor(-9671572);
      canvas.drawLine((float)r.left, (float)r.top, (float)r.left, (float)r.bottom, paint);
      if(!this.pressed) {
         paint = new Paint();
         paint.setColor(Color.WHITE);
         canvas.drawLine((float)(r.left + 1), (float)r.top, (float)(r.left + 1), (float)r.bottom, paint);
      }

   }

   /**
    * Empty, so alpha and colour filters do not change what is drawn.
    */
   public final void setAlpha(int alpha) {
   }

   public final void setColorFilter(ColorFilter cf) {
   }

   public final int getOpacity() {
      return PixelFormat.TRANSLUCENT;
   }

   public final boolean isStateful() {
      return true;
   }

   public final boolean setState(int[] stateSet) {
      boolean superChanged = super.setState(stateSet);
      int length = stateSet.length;
      boolean pressed = false;
      // A flag absent from the set counts as false: a set holding only state_pressed gives pressed
      // true and enabled false.
      boolean enabled = false;
      int index = 0;

      while(true) {
         boolean changed;
         if(index < length) {
            switch(stateSet[index]) {
            case android.R.attr.state_enabled:
               enabled = true;
               break;
            case android.R.attr.state_pressed:
               pressed = true;
            }

            ++index;
            continue;
         }

         // Returns true and invalidates when either flag changed; otherwise it returns the base
         // setState result.
         if(this.pressed != pressed || this.enabled != enabled) {
            this.pressed = pressed;
            this.enabled = enabled;
            this.invalidateSelf();
            changed = true;
         } else {
            changed = superChanged;
         }

         return changed;
      }
   }
}
