/*
 * Holds one LeatherShadowDrawable shared by every SharedShadowDrawable made from this state, so
 * the leather bitmap it caches is built once and reused. newDrawable(Resources) first sizes that
 * shared drawable to the full display, which clears its cache if the size differs from before.
 * Plain newDrawable leaves the bounds unchanged.
 */
package com.galritix.android.view.drawables;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

final class ShadowDrawableState extends Drawable.ConstantState {
    LeatherShadowDrawable shadowDrawable;

    public ShadowDrawableState() {
        this.shadowDrawable = new LeatherShadowDrawable();
    }

    public final int getChangingConfigurations() {
        return 3;
    }

    public final Drawable newDrawable() {
        return new SharedShadowDrawable(this);
    }

    public final Drawable newDrawable(Resources res) {
        DisplayMetrics metrics = res.getDisplayMetrics();
        this.shadowDrawable.setBounds(0, 0, metrics.widthPixels, metrics.heightPixels);
        return new SharedShadowDrawable(this);
    }
}
