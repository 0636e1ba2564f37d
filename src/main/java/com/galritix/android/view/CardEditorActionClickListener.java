package com.galritix.android.view;

import android.view.View;

/**
 * Передает нажатие редактору карты.
 * 
 */
final class CardEditorActionClickListener implements View.OnClickListener {

	/**
	 * Редактор карты. 
	 */
	private CardEditor editor;

	/**
	 * Создает новый CardEditorActionClickListener для заданного редактора.
	 * 
	 * @param editor редактор карты
	 */
	CardEditorActionClickListener(CardEditor editor) {
		this.editor = editor;
	}

	/**
	 * Вызывает сохранение в редакторе.
	 */
	@Override
	public void onClick(View v) {
		// The clicked view is ignored; every view using this listener triggers the same save.
		editor.save();
	}

}
