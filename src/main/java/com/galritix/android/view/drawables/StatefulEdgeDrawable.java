/*
 * Draws a bottom line in every state. When pressed, it adds a tinted fill, two mirrored vertical
 * gradients and a top line. When not pressed, it adds a thin gradient band just below the top
 * instead. Only the pressed flag is tracked, and a change to it triggers a redraw.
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

public final class StatefulEdgeDrawable extends Drawable {
   private boolean pressed = false;

   public final void draw(Canvas canvas) {
      Rect r = this.getBounds();
      Paint linePaint = new Paint();
      linePaint.setColor(-265144006);
      if(this.pressed) {
         Paint paint = new Paint();
         paint.setColor(268435456);
         canvas.drawRect(r, paint);
         paint = new Paint();
         // Both gradients share end colours and have transparent middle stops (0.35 to 0.65, then
         // 0.05 to 0.95), so the shading mirrors at top and bottom.
         paint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, (float)r.bottom, new int[]{536870912, 0, 0, 536870912}, new float[]{0.0F, 0.35F, 0.65F, 1.0F}, Shader.TileMode.CLAMP));
         canvas.drawRect(r, paint);
         paint = new Paint();
         paint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, (float)r.bottom, new int[]{939524096, 0, 0, 939524096}, new float[]{0.0F, 0.05F, 0.95F, 1.0F}, Shader.TileMode.CLAMP));
         canvas.drawRect(r, paint);
         canvas.drawLine((float)r.left, (float)r.top, (float)r.right, (float)r.top, linePaint);
      } else {
         Paint paint = new Paint();
         // The band spans r.top + 1 to r.top + 3, two pixels; its gradient runs from y 1 to 1.5 dp
         // and is clamped past that.
         paint.setShader(new LinearGradient(0.0F, 1.0F, 0.0F, DisplayUtil.dpToPx(1.5F), 335544319, 16777215, Shader.TileMode.CLAMP));
         canvas.drawRect(	(float)r.left, (float)(r.top+1), (float)r.right, (float)(r.top + 3),
       		 	paint);
      }
      // Drawn last in both states, so it sits above any fill.
      canvas.drawLine((float)r.left, (float)(r.bottom - 1), (float)r.right, (float)(r.bottom - 1), linePaint);
   }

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
      boolean changed = super.setState(stateSet);
      int length = stateSet.length;
      boolean isPressed = false;

      for(int i = 0; i < length; ++i) {
    	 if(stateSet[i] == android.R.attr.state_pressed){
             isPressed = true;
    	 }
      }

      // Returns true when the pressed flag changed, otherwise the base class result.
      if(this.pressed != isPressed) {
         this.pressed = isPressed;
         this.invalidateSelf();
         changed = true;
      }

      return changed;
   }
}
