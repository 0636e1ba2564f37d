/*
 * Wraps another ListAdapter, forwards every ListAdapter call to it, and adds a set of checked row
 * keys. getView makes this wrapper the check listener of each CheckableView row and sets the row's
 * state from the set, so recycled rows show the correct state. Rows report toggles back through
 * setChecked, which updates the set and notifies an optional SelectionListener.
 */
package com.galritix.android.data;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * Basically a proxy {@link ListAdapter} that keeps track of checked items.
 */
public final class CheckableListAdapter implements ListAdapter, CheckableKeys {

    private ListAdapter delegate;
    /**
     * Holds keys from CheckableView.getKey. Only setChecked changes it, so checks persist across
     * scrolling and delegate data changes.
     */
    private HashSet<String> checkedKeys = new HashSet<>();
    private SelectionListener selectionListener;

    public CheckableListAdapter(ListAdapter adapter) {
        delegate = adapter;
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public Object getItem(int i) {
        return delegate.getItem(i);
    }

    @Override
    public long getItemId(int i) {
        return delegate.getItemId(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = delegate.getView(position, convertView, parent);
        // Rows that are not CheckableView are returned unchanged and cannot be checked.
        if (view instanceof CheckableView) {
            CheckableView checkable = (CheckableView) view;
            checkable.setCheckListener(this);
            checkable.setChecked(checkedKeys.contains(checkable.getKey()));
        }
        return view;
    }

    /**
     * Returns the live set rather than a copy. Edits made through it are not reported to the
     * selection listener.
     */
    public Set<String> getCheckedKeys() {
        return checkedKeys;
    }

    @Override
    public void setChecked(String key, boolean checked) {
        // Adding a key already present or removing an absent one changes nothing, but the listener
        // is still notified.
        if (checked) {
            checkedKeys.add(key);
        } else {
            checkedKeys.remove(key);
        }
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }

    @Override
    public int getItemViewType(int i) {
        return delegate.getItemViewType(i);
    }

    @Override
    public int getViewTypeCount() {
        return delegate.getViewTypeCount();
    }

    @Override
    public boolean hasStableIds() {
        return delegate.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        // Observers attach to the delegate, so change notifications come from the wrapped adapter.
        delegate.registerDataSetObserver(dataSetObserver);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        delegate.unregisterDataSetObserver(dataSetObserver);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return delegate.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int i) {
        return delegate.isEnabled(i);
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
}
