/*
 * Watcher that undoes an EditTextBinder's mark on the first change to the field's text.
 * onTextChanged calls unbind, which removes this watcher and restores the saved value. The before
 * and after callbacks do nothing.
 */
package com.galritix.android.util;

import android.text.Editable;
import android.text.TextWatcher;

final class TextChangeListener implements TextWatcher {

    private EditTextBinder target;

    TextChangeListener(EditTextBinder target) {
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        this.target.unbind();
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

}
