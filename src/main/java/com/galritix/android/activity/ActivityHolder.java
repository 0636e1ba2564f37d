package com.galritix.android.activity;

import android.view.animation.Animation;

/**
 * Watches the sent card fly out. When no screen follows (finishWhenDone), the share screen fades
 * out once the card is gone.
 */
final class ActivityHolder implements Animation.AnimationListener
{
    final ShareActivity activity;
    private boolean finishWhenDone;

    ActivityHolder(ShareActivity activity, boolean finishWhenDone)
    {
        this.activity = activity;
        this.finishWhenDone = finishWhenDone;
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
        if (finishWhenDone)
            activity.handler.post(new FinishWithFadeRunnable(this));
    }
}
