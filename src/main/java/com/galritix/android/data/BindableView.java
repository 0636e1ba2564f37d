package com.galritix.android.data;

import com.galritix.android.model.Identifiable;
import com.galritix.android.worker.WorkerConnection;

/**
 * A bindable view can be used in {@link ModelListAdapter}s and {@link CursorAdapter}s.
 */
public interface BindableView<T extends Identifiable> {

    /**
     * CursorAdapter compares this model's id to skip rebinding. May be null before the first bind.
     */
    T getItem();

    /** Bind the model object to this view. */
    void bind(T item, WorkerConnection loader);

    /** Set the loader instance to this view. */
    void setLoader(WorkerConnection loader);

}
