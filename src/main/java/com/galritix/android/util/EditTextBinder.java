package com.galritix.android.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public final class EditTextBinder {

    /**
     * Uses ErrorColorHandler as the value handler.
     */
    public static List<EditTextBinder2> bindEditTexts(View view) {
        return bindEditTexts(view, new ErrorColorHandler());
    }

    /**
     * Walks the view tree depth-first and binds every EditText found. Binders come back in
     * traversal order, or empty if there is none.
     */
    public static List<EditTextBinder2> bindEditTexts(View view, EditTextValueHandler handler) {

        ArrayList<EditTextBinder2> binders = new ArrayList<EditTextBinder2>();

        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            EditTextBinder2 binder = new EditTextBinder2(handler, edit);
            binder.bind();
            binders.add(binder);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                List<EditTextBinder2> list = bindEditTexts(group.getChildAt(i), handler);
                binders.addAll(list);
            }
        }

        return binders;
    }

    public static void unbindAll(List<EditTextBinder2> binders) {
        for (EditTextBinder2 binder : binders) {
            binder.unbind();
        }
        // Clears the caller's list so the same binders cannot be unbound twice through it.
        binders.clear();
    }

}
