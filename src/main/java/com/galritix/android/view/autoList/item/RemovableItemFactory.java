/*
 * Decorator factory that wraps each item from the inner factory in a RemovableItemView.
 */
package com.galritix.android.view.autoList.item;

import android.content.Context;

import com.galritix.android.view.autoList.ItemFactory;
import com.galritix.android.view.autoList.ListItem;

public final class RemovableItemFactory<T> implements ItemFactory<T> {
	private Context context;
	private ItemFactory<T> inner;
	
	public RemovableItemFactory(Context context, ItemFactory<T> inner) {
		this.context = context;
		this.inner = inner;
	}
	
	@Override
	public ListItem<T> create() {
		ListItem<T> item = inner.create();
		// The wrapper makes itself the inner item's listener, so outside listeners must be set on
		// the returned wrapper.
		return new RemovableItemView<T>(context, item);
	}

}
