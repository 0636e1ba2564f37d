/*
 * Horizontal row that shows a wrapped list item beside a remove button and presents itself as that
 * item. It becomes the inner item's listener and forwards each event to its own listener with
 * itself as the source, so the outer list only ever sees the wrapper. A long press on the button
 * reports removal; a short press only shows a hint toast. The button stays invisible while the
 * item reports itself empty.
 */
package com.galritix.android.view.autoList.item;

import android.content.Context;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galritix.android.R;
import com.galritix.android.util.DisplayUtil;
import com.galritix.android.view.autoList.ItemListener;
import com.galritix.android.view.autoList.ListItem;

public final class RemovableItemView<T> extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, ListItem<T>, ItemListener<T> {
	private ListItem<T> item;
	private ItemListener<T> listener;
	private ImageView removeButton;
	/**
	 * True until the first state change reports a non-empty item, so a new row starts without a
	 * visible button.
	 */
	private boolean hidden = true;
	
	public RemovableItemView(Context context, ListItem<T> item)
	{
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.TOP);
		this.item = item;
		// Routing the inner item's events through this view lets them be re-sent with the wrapper
		// as source; replacing the inner listener later would cut that path.
		item.setListener(this);
		
		LayoutParams p;
		// Reuses the inner view's own sizes when it has them; weight 1 lets it take all the width
		// the button leaves.
		if (item.getView().getLayoutParams() == null)
			p = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		else
			p = new LayoutParams(item.getView().getLayoutParams());
		p.weight = 1;
		addView(item.getView(), p);
		
		removeButton = new ImageView(getContext());
		removeButton.setHapticFeedbackEnabled(true);
		removeButton.setClickable(true);
		removeButton.setImageResource(R.drawable.icon_remove_gray);
		removeButton.setOnLongClickListener(this);
		removeButton.setOnClickListener(this);
		
		// Weight 0 keeps the button at its image width while it fills the row's height.
		p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT, 0);
		p.rightMargin = DisplayUtil.dpToPx(5);
		p.leftMargin = p.rightMargin;
		addView(removeButton, p);
		updateRemoveButton();
	}

	@Override
	public View getView()
	{
		return this;
	}

	@Override
	public long getItemId()
	{
		return item.getItemId();
	}

	@Override
	public T getValue()
	{
		return item.getValue();
	}

	@Override
	public void setListener(ItemListener<T> l)
	{
		listener = l;
	}

	@Override
	public void onClick(View v)
	{
		Toast toast = Toast.makeText(getContext(), getContext().getString(R.string.delete_longpress_hint), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	private void updateRemoveButton()
	{
		// INVISIBLE rather than GONE keeps the button's space, so the item's width does not change
		// when it appears.
		removeButton.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void setValue(T value)
	{
		item.setValue(value);
	}

	@Override
	public boolean onLongClick(View v)
	{
		// With no listener the long press returns false and is not consumed.
		if (listener != null)
		{
			removeButton.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
			listener.onItemRemoved(this);
			return true;
		}
		return false;
	}

	@Override
	public void onItemFocusChanged(ListItem<T> item, boolean gainedFocus)
	{
		// The wrapper, not the inner item, is passed on, matching the id and value it delegates.
		if (listener != null)
			listener.onItemFocusChanged(this, gainedFocus);
	}

	@Override
	public void onItemRemoved(ListItem<T> item)
	{
		if (listener != null)
			listener.onItemRemoved(this);
	}

	@Override
	public void onItemStateChanged(ListItem<T> item, boolean empty)
	{
		// The listener hears the new state before the button's visibility is updated.
		hidden = empty;
		if (listener != null) listener.onItemStateChanged(this, empty);
		updateRemoveButton();
	}

	@Override
	public void setEditable(boolean editing)
	{
		// Disables the button without changing its visibility; the inner item gets the same flag.
		removeButton.setEnabled(editing);
		item.setEditable(editing);
	}
}
