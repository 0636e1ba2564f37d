/*
 * Async callback that calls refreshList on CountrySelectActivity when a background job completes;
 * the result is not read and errors are dropped.
 */
package com.galritix.android.activity;

import com.galritix.android.worker.ResultCallback;

final class CountrySelectCallback implements ResultCallback
{
    private CountrySelectActivity activity;

    CountrySelectCallback(CountrySelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result)
    {
        activity.refreshList();
    }

    @Override
    public final void onError(Throwable exception)
    {
    }
}
