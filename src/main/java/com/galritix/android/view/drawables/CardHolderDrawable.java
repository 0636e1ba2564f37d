/*
 * Stacks two layers: a LeatherShadowDrawable underneath, and the card_holder_top bitmap on top,
 * pinned to the top center at its own size instead of being stretched. Bitmap filtering is
 * switched off on both layers.
 */
package com.galritix.android.view.drawables;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

import com.galritix.android.R;

public final class CardHolderDrawable extends LayerDrawable {
    public CardHolderDrawable(Context context) {
        // The first entry of the array is drawn first, so the top bitmap covers the leather layer.
        super(new Drawable[]{createLeatherLayer(), createTopLayer(context)});
    }

    private static Drawable createLeatherLayer() {
        Drawable leatherLayer = new LeatherShadowDrawable();
        leatherLayer.setFilterBitmap(false);
        return leatherLayer;
    }

    private static Drawable createTopLayer(Context context) {
        BitmapDrawable topLayer = (BitmapDrawable) context.getResources().getDrawable(R.drawable.card_holder_top);
        topLayer.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        topLayer.setFilterBitmap(false);
        return topLayer;
    }
}
