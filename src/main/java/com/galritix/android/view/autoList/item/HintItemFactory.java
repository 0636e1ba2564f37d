/*
 * Factory of plain TextInputItems that all share one input type and one hint.
 */
package com.galritix.android.view.autoList.item;

import android.content.Context;

import com.galritix.android.view.autoList.ItemFactory;
import com.galritix.android.view.autoList.ListItem;

public final class HintItemFactory implements ItemFactory<String>
{
	private Context context;
	private int inputType;
	private String hint;
	
	private HintItemFactory(Context context, int inputType, String hint)
	{
		this.context = context;
		this.inputType = inputType;
		this.hint = hint;
	}
	
	public HintItemFactory(Context context, int inputType, int res)
	{
		// The hint resource is resolved to a string once, here, and that same string goes to every
		// item created.
		this(context, inputType, context.getString(res));
	}
	
	@Override
	public ListItem<String> create()
	{
		return new TextInputItem(context, inputType, hint);
	}
}
