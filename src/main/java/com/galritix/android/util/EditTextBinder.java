/*
 * Marks every EditText in a view tree and undoes the mark on the first edit. bindEditTexts walks
 * the tree depth first and binds each field. bind asks the handler for a value to save, and the
 * handler may change the field at that point; bind then attaches a TextChangeListener. Any text
 * change, or a call to unbindAll, calls unbind. unbind removes the watcher and hands the saved
 * value back to the handler.
 */
package com.galritix.android.util;

import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public final class EditTextBinder {
    private EditText editText;
    private TextWatcher watcher;
    private EditTextValueHandler handler;
    /**
     * This holds whatever the handler returned in bind; unbind passes it back unchanged.
     */
    private Object savedValue;

    public EditTextBinder(EditTextValueHandler handler, EditText editText) {
        this.handler = handler;
        this.editText = editText;
    }

    public final void bind() {
        this.savedValue = handler.getValue(this.editText);
        this.watcher = new TextChangeListener(this);
        this.editText.addTextChangedListener(this.watcher);
    }

    // Stops watching the field and restores the value saved in bind()
    public final void unbind() {
        this.editText.removeTextChangedListener(this.watcher);
        this.handler.setValue(editText, savedValue);
    }

    public final void focus() {
        this.editText.requestFocus();
    }

    public static List<EditTextBinder> bindEditTexts(View view) {
        return bindEditTexts(view, new ErrorColorHandler());
    }

    public static List<EditTextBinder> bindEditTexts(View view, EditTextValueHandler handler) {

        ArrayList<EditTextBinder> binders = new ArrayList<EditTextBinder>();

        // A view that is neither an EditText nor a ViewGroup yields an empty list.
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            EditTextBinder binder = new EditTextBinder(handler, edit);
            binder.bind();
            binders.add(binder);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                List<EditTextBinder> list = bindEditTexts(group.getChildAt(i), handler);
                binders.addAll(list);
            }
        }

        return binders;
    }

    public static void unbindAll(List<EditTextBinder> binders) {
        for (EditTextBinder binder : binders) {
            binder.unbind();
        }
        // The list is emptied afterwards, so calling unbindAll on it again does nothing.
        binders.clear();
    }

}
