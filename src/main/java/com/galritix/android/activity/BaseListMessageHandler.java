/*
 * Handler callback for a BaseListActivity. Message code 0 triggers reload and returns true. Every
 * other code returns false, so the Handler goes on to its own handleMessage.
 */
package com.galritix.android.activity;

import android.os.Handler;
import android.os.Message;

final class BaseListMessageHandler implements Handler.Callback
{
    private BaseListActivity activity;

    BaseListMessageHandler(BaseListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg)
    {
        boolean handled;

        switch (msg.what)
        {
            // 0 is the only recognised code; senders must post what == 0 to request a reload.
            case 0:
                activity.reload();
                handled = true;
                break;

            default:
                handled = false;
                break;
        }

        return handled;
    }
}
