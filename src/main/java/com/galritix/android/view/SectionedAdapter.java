package com.galritix.android.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.galritix.android.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Адаптер списка из нескольких адаптеров, перед каждым из которых стоит заголовок раздела.
 * 
 */
public final class SectionedAdapter extends BaseAdapter {

	/**
	 * Адаптеры разделов.
	 */
	private Map<String, Adapter> sections;
	
	/**
	 * Адаптер заголовков разделов.
	 */
	private ArrayAdapter<String> headerAdapter;

	/**
	 * Создает новый адаптер списка с разделами.
	 */
	public SectionedAdapter(Context context) {
		// LinkedHashMap keeps insertion order. That order must match headerAdapter so getView
		// picks the right header by section index.
		this.sections = new LinkedHashMap<String, Adapter>();
		this.headerAdapter = new ArrayAdapter<String>(context, R.layout.details_header);
	}

	/**
	 * Добавляет новый раздел и его адаптер.
	 * 
	 * @param section заголовок раздела
	 * @param adapter адаптер для раздела
	 */
	public void addSection(String section, Adapter adapter) {
		this.headerAdapter.add(section);
		// Titles must be distinct. A repeated title replaces the earlier adapter in the map but
		// still adds a second header to headerAdapter.
		this.sections.put(section, adapter);
	}

	/**
	 * Возвращает заголовок раздела или элемент для заданной позиции.
	 * 
	 * @param position позиция, начиная с нуля
	 * 
	 * @return элемент в заданной позиции или null
	 */
	@Override
	public Object getItem(int position) {
		for (Object section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			// Each section takes its item count plus one header row. Example: with sections of 2
			// and 3 items, position 0 is the first header and 1–2 are its items. Position 3 is the
			// second header and 4–6 are its items.
			int size = adapter.getCount() + 1;

			// учет заголовка
			if (position == 0) return section;

			if (position < size) return adapter.getItem(position - 1);

			// переходим к следующему разделу
			position -= size;
		}

		// Only positions at or beyond getCount() fall through every section.
		return null;
	}

	/**
	 * Считает общее количество элементов во всех разделах вместе с заголовками.
	 * 
	 * @return всего элементов
	 */
	@Override
	public int getCount() {
		// всего вместе всех разделов
		int total = 0;
		for (Adapter adapter : this.sections.values())
			total += adapter.getCount() + 1;
		return total;
	}

	/**
	 * Считает общее число типов видов: один для заголовков плюс типы всех разделов.
	 * 
	 * @return количество типов видов
	 */
	@Override
	public int getViewTypeCount() {
		// всего вместе всех разделов
		int total = 1;
		for (Adapter adapter : this.sections.values())
			total += adapter.getViewTypeCount();
		return total;
	}

	/**
	 * Возвращает тип вида для данной позиции в списке.
	 * 
	 * @param position позиция элемента
	 * 
	 * @return тип вида; 0 для заголовка, -1 если позиция вне списка
	 */
	@Override
	public int getItemViewType(int position) {
		// Type 0 is reserved for headers, so each section's types are shifted past those of
		// earlier sections. Example: with 2 types in the first section and 1 in the second, they
		// map to 1–2 and 3. That gives 4 types in all, matching getViewTypeCount.
		int type = 1;
		for (Object section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			// заголовок раздела
			if (position == 0) return 0;

			// в пределах раздела
			if (position < size) return type + adapter.getItemViewType(position - 1);

			// переходим к следующему разделу
			position -= size;
			type += adapter.getViewTypeCount();
		}

		return -1;
	}

	/**
	 * Разрешает все элементы, кроме заголовков.
	 * 
	 * @param position индекс элемента
	 * 
	 * @return true, если элемент не заголовок
	 */
	@Override
	public boolean isEnabled(int position) {
		// An out-of-range position yields -1 and so counts as enabled.
		return (getItemViewType(position) != 0);
	}

	/**
	 * Возвращает вид элемента списка в заданной позиции.
	 * 
	 * @param position индекс элемента
	 * @param convertView существующий вид, который можно использовать повторно
	 * @param parent родительский ViewGroup
	 * 
	 * @return вид или null
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int sectionIndex = 0;
		for (Object section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			// заголовок
			if (position == 0) return headerAdapter.getView(sectionIndex, convertView, parent);

			// в пределах раздела
			if (position < size) return adapter.getView(position - 1, convertView, parent);

			// переходим к следующему разделу
			position -= size;
			sectionIndex++;
		}

		return null;
	}

	/**
	 * Возвращает идентификатор для заданной позиции.
	 * 
	 * @param position индекс элемента
	 * 
	 * @return позиция в качестве идентификатора
	 */
	@Override
	public long getItemId(int position) {
		// The position itself is the id, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

}
