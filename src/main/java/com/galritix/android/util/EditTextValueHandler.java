/*
 * Reads and restores an EditText's value as an untyped object.
 */
package com.galritix.android.util;

import android.widget.EditText;

public interface EditTextValueHandler {
	Object getValue(EditText editText);
	void setValue(EditText editText, Object savedValue);
}
