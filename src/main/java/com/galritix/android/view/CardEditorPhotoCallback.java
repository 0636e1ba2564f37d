package com.galritix.android.view;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import com.galritix.android.worker.ResultCallback;

/**
 * Обратный вызов загрузки изображения для редактора карты.
 * 
 */
final class CardEditorPhotoCallback implements ResultCallback {
	
	/**
	 * Редактор карты.
	 */
	private CardEditor editor;

	/**
	 * Создает новый CardEditorPhotoCallback для редактора.
	 * 
	 * @param editor редактор карты
	 */
	CardEditorPhotoCallback(CardEditor editor) {
		this.editor = editor;
	}

	/**
	 * Устанавливает изображение.
	 */
	@Override
	public void onResult(Object result) {
		// The result must be a Bitmap; any other type throws ClassCastException here.
		Bitmap bitmap = (Bitmap) result;
		editor.pictureFrame.setBitmap(bitmap);

		// Сохраняем фото в редакторе в виде JPEG
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG quality is 80 of 100. editor.photo is replaced before markPhotoSet is called,
		// so the preview is built from the new bytes.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		editor.photo = out.toByteArray();
		CardEditor.markPhotoSet(editor);
	}

	/**
	 * Ошибки игнорируются.
	 */
	@Override
	public void onError(Throwable error) {
	}

}
