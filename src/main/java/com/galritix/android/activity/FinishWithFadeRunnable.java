/*
 * Runnable that finishes the activity held by an ActivityHolder and replaces its default exit
 * transition with the fade_in and slide_down animations.
 */
package com.galritix.android.activity;

import com.galritix.android.R;

final class FinishWithFadeRunnable implements Runnable
{
    private ActivityHolder listener;

    FinishWithFadeRunnable(ActivityHolder listener)
    {
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        listener.activity.finish();
        // overridePendingTransition is called after finish so the override applies to this exit.
        listener.activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_down);
    }
}
