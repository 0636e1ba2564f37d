/*
 * Data set observer that calls updateSendEnabled on ShareActivity whenever the watched data
 * changes or is invalidated, so both events re-check the send state.
 */
package com.galritix.android.activity;

import android.database.DataSetObserver;

final class ShareDataChangeObserver extends DataSetObserver
{
    private ShareActivity activity;

    ShareDataChangeObserver(ShareActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onChanged()
    {
        activity.updateSendEnabled();
    }

    @Override
    public final void onInvalidated()
    {
        activity.updateSendEnabled();
    }
}
