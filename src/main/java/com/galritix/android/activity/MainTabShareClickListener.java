/*
 * Click handler that starts ShareActivity from the main tab host, with no extras and without
 * asking for a result.
 */
package com.galritix.android.activity;

import android.content.Intent;
import android.view.View;

final class MainTabShareClickListener implements View.OnClickListener
{
    private MainTabHost host;

    MainTabShareClickListener(MainTabHost host)
    {
        this.host = host;
    }

    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent(host, ShareActivity.class);
        host.startActivity(intent);
    }
}
