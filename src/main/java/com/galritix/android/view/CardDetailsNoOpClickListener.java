package com.galritix.android.view;

import android.view.View;

/**
 * Слушатель нажатий, который ничего не делает.
 * 
 */
final class CardDetailsNoOpClickListener implements View.OnClickListener {
	
	/**
	 * Детали карты.
	 */
	@SuppressWarnings("unused")
	private CardDetails details;

	/**
	 * Создает новый CardDetailsNoOpClickListener для заданных деталей карты.
	 * 
	 * @param details объект деталей карты
	 */
	CardDetailsNoOpClickListener(CardDetails details) {
		this.details = details;
	}

	/**
	 * Ничего не делает.
	 */
	@Override
	public final void onClick(View v) {
	}

}
