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
	 * Открывает выбор контакта, из которого редактор заполняет карту.
	 */
	@Override
	public void onClick(View v) {
		CardEditor.pickContact(editor);
	}

}
