/*
 * Async callback that calls refreshList on the ContactList when a background job completes; the
 * result is not read and errors are dropped.
 */
package com.galritix.android.activity;

import com.galritix.android.worker.ResultCallback;

final class ContactListRefreshCallback implements ResultCallback
{
    private ContactList list;

    ContactListRefreshCallback(ContactList list)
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
