package com.galritix.android.view;

import android.view.View;

/**
 * Показывает контекстное меню по нажатию.
 * 
 */
final class CardDetailsMenuClickListener implements View.OnClickListener {
	
	/**
	 * Детали карты.
	 */
	private CardDetails details;

	/**
	 * Создает новый экземпляр CardDetailsMenuClickListener.
	 * 
	 * @param details объект CardDetails
	 */
	CardDetailsMenuClickListener(CardDetails details) {
		this.details = details;
	}

	/**
	 * Показывает контекстное меню.
	 */
	@Override
	public final void onClick(View v) {
		// The menu shown comes from the OnCreateContextMenuListener registered on v. The details
		// are not consulted here.
		v.showContextMenu();
	}

}
