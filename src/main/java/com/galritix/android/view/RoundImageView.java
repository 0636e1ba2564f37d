package com.galritix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galritix.android.StyleableIds;
import com.galritix.android.view.drawables.RoundedMaskDrawable;

/**
 * A custom {@link ImageView} that applies a rounded square mask to contents.
 */
public class RoundImageView extends ImageView {

    private int cornerRadius = 0;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.roundImageViewAttrs);
        // Corner radius comes from the first attribute of roundImageViewAttrs, and is 0 when it is
        // absent.
        cornerRadius = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    /**
     * Affects only drawables set afterwards. The current image keeps its old mask.
     */
    public final void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void setImageDrawable(Drawable d) {
        // Null clears the image without wrapping. Any other drawable is wrapped in a new mask on
        // every call.
        if (d == null) {
            super.setImageDrawable(null);
        } else {
            // Apply the rounded mask.
            Drawable masked = new RoundedMaskDrawable(d, cornerRadius);
            super.setImageDrawable(masked);
        }
    }

    /**
     * ImageView's own setImageBitmap reuses one BitmapDrawable and empties it as soon as another
     * drawable (here the mask) is set, so the bitmap gets a drawable of its own.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        setImageDrawable(bm == null ? null : new BitmapDrawable(getResources(), bm));
    }
}
