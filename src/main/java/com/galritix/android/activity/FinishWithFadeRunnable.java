package com.galritix.android.activity;

import com.galritix.android.R;

final class FinishWithFadeRunnable implements Runnable
{
    private ActivityHolder holder;

    FinishWithFadeRunnable(ActivityHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public final void run()
    {
        holder.activity.finish();
        // Must come after finish() so the fade and slide-down replace the default exit transition.
        holder.activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_down);
    }
}
