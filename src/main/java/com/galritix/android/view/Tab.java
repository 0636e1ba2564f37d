/*
 * A tab whose label and icon can be set before or after its layout is inflated. The setters store
 * the value and update the child views only once onFinishInflate has looked them up.
 * onFinishInflate then applies whatever was stored, so either order gives the same result.
 */
package com.galritix.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galritix.android.R;

/**
 * A tab with a text label and an icon.
 */
public class Tab extends LinearLayout {

    /**
     * Empty until setLabel is called, so a tab shows no text rather than passing null.
     */
    private String text = "";
    private Drawable icon;

    private TextView label;
    private ImageView iconView;

    public Tab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are found by id, so the inflated layout must contain a tab_text TextView
        // and a tab_icon ImageView.
        label = (TextView) findViewById(R.id.tab_text);
        iconView = (ImageView) findViewById(R.id.tab_icon);
        label.setText(text);
        iconView.setImageDrawable(icon);
    }

    public final void setLabel(String label) {
        this.text = label;
        if (this.label != null) {
            this.label.setText(this.text);
        }
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
        if (this.iconView != null) {
            this.iconView.setImageDrawable(this.icon);
        }
    }
}
