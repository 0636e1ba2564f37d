package com.galritix.android.view;

import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.View;

import com.galritix.android.R;

/**
 * Контекстное меню телефона: звонок и SMS.
 * 
 */
final class CardDetailsContextMenu implements View.OnCreateContextMenuListener {
	
	/**
	 * Детали карты.
	 */
	final CardDetails details;
	
	/**
	 * Строка, передаваемая действиям меню.
	 */
	final String phoneNumber;
	
	/**
	 * Инфлейтер меню.
	 */
	private MenuInflater inflater;

	/**
	 * Создает новый CardDetailsContextMenu для данных деталей карты и инфлейтера меню.
	 * 
	 * @param details объект деталей карты
	 * @param inflater инфлейтер меню
	 * @param phoneNumber строка для действий меню
	 */
	CardDetailsContextMenu(CardDetails details, MenuInflater inflater, String phoneNumber) {
		this.details = details;
		this.inflater = inflater;
		this.phoneNumber = phoneNumber;
	}

	/**
	 * Загружает меню телефона и назначает слушателей звонка и SMS.
	 */
	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Inflate before findItem. findItem returns null for an id missing from phone_action_menu,
		// and the call after it would then throw NullPointerException.
		inflater.inflate(R.menu.phone_action_menu, menu);
		// Both listeners get this object and read the details and phoneNumber from it, which is why
		// those fields are final and package-visible.
		menu.findItem(R.id.menu_call).setOnMenuItemClickListener(new DialMenuItemListener(this));
		menu.findItem(R.id.menu_sms).setOnMenuItemClickListener(new SmsMenuItemListener(this));
	}
}
