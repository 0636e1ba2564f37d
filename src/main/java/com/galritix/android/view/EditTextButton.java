/*
 * A text field that acts as a button: it cannot be edited, has no movement method, and clicks
 * itself when it gains focus. Every call to setCompoundDrawables puts a small translucent arrow on
 * the right. Each constructor calls it with all nulls, so the arrow shows from the start.
 */
package com.galritix.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.widget.EditText;

import com.galritix.android.R;

public class EditTextButton extends EditText {

    public EditTextButton(Context context) {
        super(context);
        resetCompoundDrawables();
    }

    public EditTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetCompoundDrawables();
    }

    public EditTextButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        resetCompoundDrawables();
    }

    private void resetCompoundDrawables() {
        setCompoundDrawables(null, null, null, null);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Only gaining focus triggers the click. Losing focus gets just the default handling.
        if (focused) {
            performClick();
        }
    }

    @Override
    protected boolean getDefaultEditable() {
        return false;
    }

    @Override
    protected MovementMethod getDefaultMovementMethod() {
        return null;
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Any right drawable the caller passes is discarded. An alpha of 150 out of 255 makes the
        // arrow partly transparent. The bounds must be set here because setCompoundDrawables draws
        // with each drawable's existing bounds.
        Drawable arrow = getResources().getDrawable(R.drawable.arrow_small);
        arrow.setAlpha(150);
        arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
        super.setCompoundDrawables(left, top, arrow, bottom);
    }
}
