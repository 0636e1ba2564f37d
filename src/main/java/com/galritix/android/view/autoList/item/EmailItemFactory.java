/*
 * Factory whose create calls each return a new EmailField bound to the context given at
 * construction.
 */
package com.galritix.android.view.autoList.item;

import android.content.Context;

import com.galritix.android.view.autoList.ItemFactory;
import com.galritix.android.view.autoList.ListItem;

public final class EmailItemFactory implements ItemFactory<String> {
	private Context context;
	
	public EmailItemFactory(Context context) {
		this.context = context;
	}

	@Override
	public ListItem<String> create() {
		return new EmailField(context);
	}
}
