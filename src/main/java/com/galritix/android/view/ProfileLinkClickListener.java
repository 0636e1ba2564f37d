package com.galritix.android.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.galritix.android.R;
import com.galritix.android.model.Service;

/**
 * Открывает ссылку на профиль сервиса.
 * 
 */
final class ProfileLinkClickListener implements View.OnClickListener {
	
	/**
	 * Элемент деталей карты для сервиса.
	 */
	private CardDetailsItemService serviceItem;
	
	/**
	 * Сервис со ссылкой на профиль.
	 */
	private Service service;

	/**
	 * Создает новый ProfileLinkClickListener для выбранного сервиса.
	 * 
	 * @param serviceItem элемент деталей карты для сервиса
	 * @param service сервис со ссылкой на профиль
	 */
	ProfileLinkClickListener(CardDetailsItemService serviceItem, Service service) {
		this.serviceItem = serviceItem;
		this.service = service;
	}

	/**
	 * Открывает ссылку, если она есть, или показывает сообщение, что нет подходящего приложения.
	 */
	@Override
	public final void onClick(View v) {
		// Если ссылка есть, открываем ее
		if (!this.service.getProfileUrl().equals("")) {
			// Reached only for a non-empty URL. getProfileUrl must not return null, since equals
			// is called on its result above.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(service.getProfileUrl()));

			// Если нет приложения для ссылки, показываем сообщение
			try {				
				// Started from the item's context. If no app handles the URI,
				// ActivityNotFoundException is caught and a short centered toast is shown instead.
				this.serviceItem.getContext().startActivity(intent);
			} catch (ActivityNotFoundException e) {

				Toast toast;
				// card_noApp must take one format argument, which is the service name.
				toast = Toast.makeText(this.serviceItem.getContext(), this.serviceItem.getContext().getString(R.string.card_noApp, this.service.getName()), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}

}
