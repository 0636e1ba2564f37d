/*
 * Lets many views show one leather shadow: draw goes to the LeatherShadowDrawable held in a shared
 * ShadowDrawableState. obtainInstance finds that state through a static WeakReference and reuses
 * it while it is still reachable; otherwise it creates and records a new one. getConstantState
 * hands out the same state, so copies made from it share the cached bitmap as well.
 */
package com.galritix.android.view.drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.galritix.android.App;

import java.lang.ref.WeakReference;

public final class SharedShadowDrawable extends Drawable {
    /**
     * A weak reference lets the shared state, and with it the cached bitmap, be collected once no
     * drawable refers to it. The next obtainInstance then starts a new state.
     */
    private static WeakReference<ShadowDrawableState> sharedStateRef;
    private ShadowDrawableState state;

    static {
        sharedStateRef = null;
    }

    SharedShadowDrawable(ShadowDrawableState state) {
        this.state = state;
    }

    /**
     * Used only by obtainInstance, which takes the new state from this instance and then discards
     * the instance.
     */
    private SharedShadowDrawable() {
        this.state = new ShadowDrawableState();
        sharedStateRef = new WeakReference<>(this.state);
    }

    public static SharedShadowDrawable obtainInstance() {
        ShadowDrawableState sharedState = sharedStateRef == null ? null : sharedStateRef.get();
        if (sharedState != null) {
            return (SharedShadowDrawable) sharedState.newDrawable(App.getInstance().getResources());
        }
        // A new state's shadow is sized to the display in the same way.
        return (SharedShadowDrawable) new SharedShadowDrawable().state.newDrawable(App.getInstance().getResources());
    }

    /**
     * The shared shadow draws at its own bounds, which newDrawable(Resources) set to the display
     * size, not at this drawable's bounds.
     */
    public final void draw(Canvas canvas) {
        this.state.shadowDrawable.draw(canvas);
    }

    public final int getOpacity() {
        // The masked edges let what is behind show through.
        return PixelFormat.TRANSLUCENT;
    }

    public final void setAlpha(int alpha) {
    }

    public final void setColorFilter(ColorFilter cf) {
    }

    public final ConstantState getConstantState() {
        return this.state;
    }

    public final int getChangingConfigurations() {
        return 3;
    }
}
