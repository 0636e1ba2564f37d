package com.galritix.android.view;

import com.galritix.android.model.CardEditForm;

/**
 * Обратный вызов для формы редактирования карты.
 * 
 */
public interface CardEditFormCallback {
	/**
	 * Вызывается с формой редактирования карты.
	 * 
	 * @param form объект данных формы.
	 */
	public void onCardFormReady(CardEditForm form);

}
