package com.galritix.android.activity;

import android.view.animation.Animation;

/**
 * Watches the sent card fly out. When no screen follows (replaceActivity), the share screen fades
 * out once the card is gone.
 */
final class ActivityHolder implements Animation.AnimationListener
{
    final ShareActivity activity;
    private boolean replaceActivity;

    ActivityHolder(ShareActivity activity, boolean replaceActivity)
    {
        this.activity = activity;
        this.replaceActivity = replaceActivity;
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        if (replaceActivity)
            activity.handler.post(new FinishWithFadeRunnable(this));
    }
}
