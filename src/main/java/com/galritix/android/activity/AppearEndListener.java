package com.galritix.android.activity;

import android.view.animation.Animation;

/**
 * Once the panel has slid back down below the card gallery, drops the finished animation.
 */
final class AppearEndListener implements Animation.AnimationListener
{
    private ShareActivity activity;
    private Animation animation;

    AppearEndListener(ShareActivity activity, Animation animation)
    {
        this.activity = activity;
        this.animation = animation;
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
        if (activity.contentView.getAnimation() == this.animation)
            activity.contentView.clearAnimation();
    }
}
