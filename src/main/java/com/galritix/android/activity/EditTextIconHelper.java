/*
 * Value handler for an EditText's left compound drawable. getValue returns the current left
 * drawable and, as a side effect, swaps in the gray error email icon. setValue puts a given
 * Drawable back in that slot.
 */
package com.galritix.android.activity;

import android.graphics.drawable.Drawable;
import android.widget.EditText;

import com.galritix.android.R;
import com.galritix.android.util.EditTextValueHandler;

final class EditTextIconHelper implements EditTextValueHandler
{
    @Override
    public final Object getValue(EditText view)
    {
        // Index 0 of getCompoundDrawables is the left slot; it is null when no left drawable is
        // set.
        Drawable drawable = view.getCompoundDrawables()[0];
        view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_email_gray_error, 0, 0, 0);
        return drawable;
    }

    @Override
    public final void setValue(EditText view, Object value)
    {
        // Passing null for top, right and bottom clears those slots.
        view.setCompoundDrawablesWithIntrinsicBounds((Drawable)value, null, null, null);
    }
}
