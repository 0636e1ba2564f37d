/*
 * Draws the pressable gradient background by calling super.draw first, then places a cloud icon at
 * its intrinsic size in the bottom-right corner, 5 dp in from both edges. It also reports a fixed
 * intrinsic width of 57 dp.
 */
package com.galritix.android.view.drawables;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.galritix.android.R;
import com.galritix.android.util.DisplayUtil;

public final class CloudBadgeDrawable extends PressableGradientDrawable {
    private final Drawable cloudIcon;

    public CloudBadgeDrawable(Context context) {
        this.cloudIcon = context.getResources().getDrawable(R.drawable.button_cloud);
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();
        Rect cloudBounds = new Rect(0, 0, this.cloudIcon.getIntrinsicWidth(), this.cloudIcon.getIntrinsicHeight());
        // Example: bounds with right 200 and bottom 80, a 30×20 icon and 5 dp equal to 10 pixels
        // put the icon's top-left corner at (200 - 30 - 10, 80 - 20 - 10) = (160, 50).
        cloudBounds.offsetTo((bounds.right - cloudBounds.width()) - DisplayUtil.dpToPx(5),
                (bounds.bottom - cloudBounds.height()) - DisplayUtil.dpToPx(5));
        this.cloudIcon.setBounds(cloudBounds);
        this.cloudIcon.draw(canvas);
    }

    @Override
    public final int getIntrinsicWidth() {
        return DisplayUtil.dpToPx(57);
    }
}
