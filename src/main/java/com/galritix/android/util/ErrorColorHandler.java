/*
 * Handler that saves a field's current text colours and switches the field to a fixed error
 * colour. setValue puts the saved colours back and expects the ColorStateList that getValue
 * returned.
 */
package com.galritix.android.util;

import android.content.res.ColorStateList;
import android.widget.EditText;

public final class ErrorColorHandler implements EditTextValueHandler {

	@Override
	public final Object getValue(EditText edit) {
		ColorStateList colorList = edit.getTextColors();
		edit.setTextColor(0xFFFF211F);
		return colorList;
	}

	@Override
	public final void setValue(EditText edit, Object savedValue) {
		ColorStateList colorList = (ColorStateList) savedValue;
		edit.setTextColor(colorList);
	}

}
