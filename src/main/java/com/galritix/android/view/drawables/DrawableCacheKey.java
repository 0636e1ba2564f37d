/*
 * Key for RoundedMaskDrawable's bitmap cache, made of the wrapped drawable, the corner radius and
 * the pixel size. The drawable is held through a WeakReference, so the key alone does not keep it
 * reachable.
 */
package com.galritix.android.view.drawables;

import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

final class DrawableCacheKey {
    private int cornerRadius;
    private WeakReference<Drawable> drawableRef;
    private int height;
    private int width;

    public DrawableCacheKey(Drawable drawable, int cornerRadius, int width, int height) {
        this.drawableRef = new WeakReference<>(drawable);
        this.cornerRadius = cornerRadius;
        this.width = width;
        this.height = height;
    }

    /**
     * Two keys are equal only when radius, width and height all match and their WeakReference
     * objects are equal; anything else, including null, gives false.
     */
    public final boolean equals(Object o) {
        boolean equal = false;
        if (o != null && (o instanceof DrawableCacheKey)) {
            DrawableCacheKey otherKey = (DrawableCacheKey) o;
            if (otherKey.cornerRadius == this.cornerRadius && otherKey.width == this.width && otherKey.height == this.height && otherKey.drawableRef.equals(this.drawableRef)) {
                equal = true;
            }
        }
        return equal;
    }
}
