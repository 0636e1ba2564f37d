package com.galritix.android.view;

import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.View;

import com.galritix.android.R;

/**
 * Контекстное меню фотографии в редакторе карты.
 * 
 */
final class CardEditorContextMenu implements View.OnCreateContextMenuListener {
	
	/**
	 * Редактор.
	 */
	final CardEditor editor;
	
	/**
	 * Инфлейтер меню.
	 */
	private MenuInflater inflater;

	/**
	 * Создает новый CardEditorContextMenu.
	 * 
	 * @param editor редактор карты
	 * @param inflater инфлейтер меню
	 */
	CardEditorContextMenu(CardEditor editor, MenuInflater inflater) {
		this.editor = editor;
		this.inflater = inflater;
	}

	/**
	 * Загружает меню фото и назначает слушателей замены и удаления фото.
	 */
	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Inflate before findItem. A lookup for an id missing from photo_menu returns null, and
		// setOnMenuItemClickListener would then throw.
		inflater.inflate(R.menu.photo_menu, menu);
		// The listeners reach the editor through this menu's editor field, so that field must stay
		// package-visible.
		menu.findItem(R.id.menu_differentPicture).setOnMenuItemClickListener(new CardEditorDifferentPictureListener(this));
		menu.findItem(R.id.menu_deletePicture).setOnMenuItemClickListener(new CardEditorDeletePictureListener(this));
	}
}
