package com.galritix.android.view;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import com.galritix.android.worker.ResultCallback;

/**
 * Обратный вызов загрузки изображения для редактора карты.
 * 
 */
final class CardEditorThumbnailCallback implements ResultCallback {
	
	/**
	 * Редактор.
	 */
	private CardEditor editor;

	/**
	 * Создает новый CardEditorThumbnailCallback.
	 * 
	 * @param editor редактор карты
	 */
	CardEditorThumbnailCallback(CardEditor editor) {
		this.editor = editor;
	}

	/**
	 * Устанавливает изображение в рамку и сохраняет его в редакторе.
	 */
	@Override
	public void onResult(Object result) {
		// The result must be a Bitmap; any other type throws ClassCastException here.
		Bitmap bitmap = (Bitmap) result;
		editor.pictureFrame.setBitmap(bitmap);

		// Сохраняем фото в редакторе в виде JPEG
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG quality is 80 of 100. The bytes replace editor.photo before markPhotoSet
		// runs, so the preview reflects this image.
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
