/*
 * High-priority background Task that builds the list data source for a BaseListActivity. execute
 * reads the model store's count and creates a data source only when the count is positive.
 * onSuccess passes a non-null result to setCursor. The task returns itself from getTask, returns
 * -1 from retryDelay, reports false for isImmediate and needsIdleRelease, and ignores failures.
 */
package com.galritix.android.activity;

import com.galritix.android.data.ModelCursor;
import com.galritix.android.worker.Priority;
import com.galritix.android.worker.Task;

final class BaseListLoader implements Task
{
    private BaseListActivity activity;

    BaseListLoader(BaseListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final Task getTask()
    {
        return this;
    }

    @Override
    public final Priority priority()
    {
        return Priority.HIGH;
    }

    @Override
    public final Object execute()
    {
        // A count of zero or below gives null, so onSuccess skips setCursor and the activity keeps
        // its current cursor. Example: an empty store has count 0, execute returns null, and no
        // cursor is set.
        if (activity.getModelAccess().getStore().getCount() <= 0L)
            return null;
        else
            return activity.createDataSource();
    }

    @Override
    public final void onSuccess(Object result)
    {
        // The cast assumes createDataSource returns a ModelCursor.
        if (result != null)
            activity.setCursor((ModelCursor)result);
    }

    @Override
    public final void onFailure(Throwable exception)
    {
    }

    @Override
    public final int retryDelay(Throwable exception)
    {
        return -1;
    }

    @Override
    public final boolean isImmediate()
    {
        return false;
    }

    @Override
    public final boolean needsIdleRelease()
    {
        return false;
    }
}
