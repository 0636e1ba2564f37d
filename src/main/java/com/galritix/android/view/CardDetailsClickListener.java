package com.galritix.android.view;

import android.view.View;

/**
 * Передает нажатие слушателю деталей карты, если он задан.
 * 
 */
final class CardDetailsClickListener implements View.OnClickListener {
	
	/**
	 * Детали карты.
	 */
	private CardDetails details;

	/**
	 * Создает новый объект CardDetailsClickListener для заданных деталей карты.
	 * 
	 * @param details объект деталей карты
	 */
	CardDetailsClickListener(CardDetails details) {
		this.details = details;
	}

	/**
	 * Когда пользователь нажимает на вид, вызывает слушателя.
	 */
	@Override
	public final void onClick(View v) {
		// The listener is read at click time, so one set or cleared after construction still takes
		// effect. A null listener means clicks are ignored.
		if (details.listener != null) details.listener.refresh();
	}
}
