package com.galritix.android.view;

import android.view.MenuItem;

/**
 * Слушатель пункта меню выбора другого фото.
 * 
 */
final class CardEditorDifferentPictureListener implements MenuItem.OnMenuItemClickListener {
    
    /**
     * Меню-владелец.
     */
    private CardEditorContextMenu menuOwner;

    /**
     * Создает новый CardEditorDifferentPictureListener для заданного меню.
     * 
     * @param menuOwner контекстное меню фото
     */
    CardEditorDifferentPictureListener(CardEditorContextMenu menuOwner) {
        this.menuOwner = menuOwner;
    }

    /**
     * Запускает выбор фото в редакторе и возвращает true.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The editor is reached through the owning menu. Returning true marks the click as
        // handled, so it is not passed on further.
        CardEditor.pickGalleryImage(this.menuOwner.editor);
        return true;
    }

}
