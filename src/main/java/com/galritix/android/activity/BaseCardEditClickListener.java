/*
 * View click handler that forwards each click, from any view, to BaseCardActivity.editCard.
 */
package com.galritix.android.activity;

import android.view.View;

final class BaseCardEditClickListener implements View.OnClickListener
{
    private BaseCardActivity activity;

    BaseCardEditClickListener(BaseCardActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.editCard();
    }
}
