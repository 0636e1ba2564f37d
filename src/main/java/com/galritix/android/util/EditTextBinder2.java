package com.galritix.android.util;

import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches an EditText while bound. The value read in bind() is written back in unbind().
 */
public final class EditTextBinder2 {
	private EditText editText;
	private TextWatcher watcher;
	private EditTextValueHandler handler;
	private Object savedValue;
	
	public EditTextBinder2(EditTextValueHandler handler, EditText editText) {
		this.handler = handler;
		this.editText = editText;
	}

	/**
	 * bind() must come before unbind(), which uses the watcher and the saved value set here.
	 */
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
}
