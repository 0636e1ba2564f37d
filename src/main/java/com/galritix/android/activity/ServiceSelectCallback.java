/*
 * Async callback that calls refreshList on ServiceSelectActivity when a background job completes;
 * the result is not read and errors are dropped.
 */
package com.galritix.android.activity;

import com.galritix.android.worker.ResultCallback;

final class ServiceSelectCallback implements ResultCallback
{
    private ServiceSelectActivity list;

    ServiceSelectCallback(ServiceSelectActivity list)
    {
        this.list = list;
    }

    @Override
    public final void onResult(Object result)
    {
        list.refreshList();
    }

    @Override
    public final void onError(Throwable exception)
    {
    }
}
