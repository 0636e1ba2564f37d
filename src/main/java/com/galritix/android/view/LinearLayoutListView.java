package com.galritix.android.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.util.LinkedList;

/**
 * A linear layout that uses the same {@link ListAdapter} that {@link ListView} uses.
 */
public class LinearLayoutListView extends LinearLayout {

    /**
     * Entry i is the adapter item id of child view i, and the list is kept in step with the
     * children.
     */
    private LinkedList<Long> itemIds;
    private ListAdapter adapter;
    private DataSetObserver observer;

    public LinearLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.itemIds = new LinkedList<Long>();
        this.observer = new LinearLayoutListViewObserver(this);
        setOrientation(VERTICAL);
    }

    /**
     * The adapter must not be null. All views are dropped and rebuilt from it.
     */
    public final void setAdapter(ListAdapter adapter) {
        this.removeAllViews();
        this.itemIds.clear();
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(observer);
        refreshViews();
    }

    /**
     * Reconciles children with the adapter by item id, fetching views from getView with no convert
     * view. Example: shown ids [A,B,C], adapter [B,C]. B moves to 0 giving [B,A,C], C moves to 1
     * giving [B,C,A], then the trailing A is removed.
     */
    final void refreshViews() {
        int numItems = adapter.getCount();

        // Iterate through the adapter items
        for (int i = 0; i < numItems; i++) {
            long itemId = adapter.getItemId(i);
            long currentId = (i >= itemIds.size()) ? -1L : itemIds.get(i);

            // Check whether this view needs to be updated
            if (itemId != currentId) {
                // Remove the view if it is shown at another position
                int existingIndex = itemIds.indexOf(itemId);
                if (existingIndex != -1) {
                    removeViewAt(existingIndex);
                    itemIds.remove(existingIndex);
                }

                View view = adapter.getView(i, null, this);
                // A view with no layout params fills the width and wraps its height.
                LinearLayout.LayoutParams params =
                    (view.getLayoutParams() == null) ?
                    new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT) :
                    new LinearLayout.LayoutParams(view.getLayoutParams());

                addView(view, i, params);
                itemIds.add(i, itemId);
            }
        }

        // Remove remaining views
        int numItemsToRemove = itemIds.size() - numItems;
        for (int i = 0; i < numItemsToRemove; i++) {
            itemIds.remove(numItems);
            removeViewAt(numItems);
        }

        // Update the tag with the position
        tagChildren();
    }

    /**
     * Set the tag of each child view to its index in listView
     */
    private void tagChildren() {
        int numChildren = getChildCount();
        for (int i = 0; i < numChildren; i++) {
            getChildAt(i).setTag(Integer.toString(i));
        }
    }
}
