/*
 * Shows a list of model objects in list rows, inflating a BindableView row when none is recycled
 * and binding the item at each position. Items are copied on construction and in setItems, so
 * later edits to the caller's list are not seen until setItems is called again.
 */
package com.galritix.android.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galritix.android.model.Identifiable;
import com.galritix.android.worker.WorkerConnection;

import java.util.ArrayList;
import java.util.List;

/**
 * ListAdapter implementation that gives access to the model object populating
 * the list rows.
 */
public final class ModelListAdapter<T extends Identifiable> extends BaseAdapter {

    private List<T> items;
    private int layoutResId;
    private LayoutInflater inflater;
    private WorkerConnection loader;

    public ModelListAdapter(Context context, int layoutResId,
                            WorkerConnection loader, List<T> items) {
        this.items = new ArrayList<T>(items);
        this.layoutResId = layoutResId;
        this.loader = loader;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the hash of the model id, so two ids with equal hashes share a row id.
        return items.get(i).getId().hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Positions outside the list throw instead of binding a wrong item.
        if (position < 0 || position >= items.size()) {
            throw new IllegalStateException("Invalid cursor position");
        }
        BindableView view = (BindableView) convertView;
        if (convertView == null) {
            view = (BindableView) inflater.inflate(layoutResId, parent, false);
        } else {
            // A recycled row receives the loader again before binding, while a new row gets it
            // only through bind.
            view.setLoader(loader);
        }
        // Every call rebinds the row, even if it already shows the same item.
        view.bind(items.get(position), loader);
        return (View) view;
    }

    public void setItems(List<T> items) {
        this.items = new ArrayList<T>(items);
        notifyDataSetChanged();
    }
}
