/*
 * Serves a fixed list of ready-made views to an adapter-driven list. Each position returns the
 * same view object and ignores convertView. Its id is that view's hash code.
 */
package com.galritix.android.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A view list adapter to help populate a {@link ListView} with views.
 */
public final class ViewListAdapter extends BaseAdapter {

    private List<View> views;

    public ViewListAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public final int getCount() {
        return this.views.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.views.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // LinearLayoutListView compares these ids with the ones it holds to decide which children
        // to re-add, so a view keeps its place only while its hashCode stays the same.
        return this.views.get(position).hashCode();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return this.views.get(position);
    }
}
