package com.galritix.android.view;

import android.view.MenuItem;

/**
 * Слушатель пункта меню удаления фото.
 * 
 */
final class CardEditorDeletePictureListener implements MenuItem.OnMenuItemClickListener {
    
    /**
     * Меню-владелец.
     */
    private CardEditorContextMenu menuOwner;

    /**
     * Создает новый CardEditorDeletePictureListener для заданного меню.
     * 
     * @param menuOwner контекстное меню фото
     */
    CardEditorDeletePictureListener(CardEditorContextMenu menuOwner) {
        this.menuOwner = menuOwner;
    }

    /**
     * Удаляет фото в редакторе и возвращает true.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The editor is reached through the owning menu. Returning true marks the click as
        // handled, so it is not passed on further.
        CardEditor.clearPhoto(this.menuOwner.editor);
        return true;
    }

}
