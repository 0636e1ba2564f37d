/*
 * Wraps another item factory and gives every item it creates a fresh StatefulEdgeDrawable as its
 * view's background.
 */
package com.galritix.android.view.autoList.item;

import com.galritix.android.view.autoList.ItemFactory;
import com.galritix.android.view.autoList.ListItem;
import com.galritix.android.view.drawables.StatefulEdgeDrawable;

public final class BackgroundItemFactory<T> implements ItemFactory<T> {
	private ItemFactory<T> delegate;
	
	public BackgroundItemFactory(ItemFactory<T> delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public ListItem<T> create() {
		ListItem<T> item = delegate.create();
		// A new drawable on each call keeps one drawable instance from being shared between views.
		item.getView().setBackgroundDrawable(new StatefulEdgeDrawable());
		return item;
	}
}
