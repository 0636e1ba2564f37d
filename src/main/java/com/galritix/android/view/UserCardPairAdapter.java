package com.galritix.android.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galritix.android.model.UserCardPair;
import com.galritix.android.worker.WorkerConnection;

import java.util.ArrayList;
import java.util.List;

/**
 * Адаптер списка карт пользователей.
 * 
 */
public final class UserCardPairAdapter extends BaseAdapter {

	/**
	 * Контекст.
	 */
	private Context context;
	
	/**
	 * Подключение к фоновому обработчику, передаваемое видам карт.
	 */
	private WorkerConnection imageLoader;
	
	/**
	 * Список пар пользователь–карта.
	 */
	private List<UserCardPair> items;
	
	/**
	 * Разрешен ли переворот карт.
	 */
	private boolean flipEnabled = true;

	/**
	 * Создает новый UserCardPairAdapter.
	 * 
	 * @param context контекст
	 * @param imageLoader подключение к фоновому обработчику
	 * @param items пары пользователь–карта для отображения
	 */
	public UserCardPairAdapter(Context context, WorkerConnection imageLoader, List<UserCardPair> items) {
		this.context = context;
		this.imageLoader = imageLoader;
		// The list is copied, so later changes to the caller's list do not reach the adapter until
		// setItems is called.
		this.items = new ArrayList<UserCardPair>(items);
	}

	/**
	 * Возвращает количество элементов.
	 */
	@Override
	public int getCount() {
		return this.items.size();
	}

	/**
	 * Возвращает карту в заданной позиции списка.
	 */
	@Override
	public Object getItem(int pos) {
		// Only the card is returned; use getPair to get the user as well.
		return getPair(pos).card;
	}

	/**
	 * Возвращает пару для заданной позиции.
	 * 
	 * @param pos позиция в списке
	 * 
	 * @return пара в указанной позиции
	 */
	public UserCardPair getPair(int pos) {
		return this.items.get(pos);
	}

	/**
	 * Возвращает идентификатор карты в указанной позиции.
	 * 
	 * @param pos позиция в списке
	 * 
	 * @return идентификатор карты
	 */
	@Override
	public long getItemId(int pos) {
		// The card id must be a decimal string within long range, or parseLong throws
		// NumberFormatException. Example: "42" gives 42.
		return Long.parseLong(getPair(pos).card.getId());
	}

	/**
	 * Устанавливает, можно ли переворачивать карты.
	 * 
	 * @param enabled можно ли переворачивать карты
	 */
	public void setFlipEnabled(boolean enabled) {
		this.flipEnabled = enabled;
	}

	/**
	 * Возвращает вид карты в заданной позиции.
	 * 
	 * @param pos позиция в списке
	 * @param view вид для повторного использования или null
	 * @param parent родительский вид
	 * 
	 * @return вид карты
	 */
	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		UserCardPair item = getPair(pos);
		// Recycled views must be FlippableCardView, which holds as long as this adapter is the
		// only one creating them.
		FlippableCardView cardView = (FlippableCardView) view;

		if (cardView == null) {
			cardView = new FlippableCardView(this.context, this.imageLoader);
		}		

		// setup is called for both new and recycled views, and before setFlippable and bindCard.
		cardView.setup();

		// flipEnabled is read here on every bind. setFlipEnabled does not notify, so a change
		// reaches only views bound afterwards.
		cardView.setFlippable(this.flipEnabled);		
		cardView.bindCard(item.userInfo, item.card);

		return cardView;
	}

	/**
	 * Заменяет элементы списка и уведомляет об изменении.
	 * 
	 * @param items новый список пар
	 */
	public void setItems(List<UserCardPair> items) {		
		// The list is copied again, and notifyDataSetChanged makes the list view re-read counts
		// and rows.
		this.items = new ArrayList<UserCardPair>(items);
		notifyDataSetChanged();
	}

}
