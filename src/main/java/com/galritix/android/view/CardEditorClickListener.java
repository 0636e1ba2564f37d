package com.galritix.android.view;

import android.view.View;

/**
 * По нажатию показывает меню фото или предлагает выбрать фото.
 * 
 */
final class CardEditorClickListener implements View.OnClickListener {

	/**
	 * Редактор карты.
	 */
	private CardEditor editor;

	/**
	 * Создает новый CardEditorClickListener.
	 * 
	 * @param editor объект CardEditor
	 */
	CardEditorClickListener(CardEditor editor) {
		this.editor = editor;
	}

	/**
	 * Отображает контекстное меню при наличии фотографии, иначе запускает выбор фото.
	 */
	@Override
	public final void onClick(View v) {
		// hasPhoto is checked on each click. With a photo, the view's context menu is shown;
		// without one, the photo picker starts directly.
		if (this.editor.hasPhoto) {
			v.showContextMenu();
		} else {
			CardEditor.pickGalleryImage(this.editor);
		}
	}

}
