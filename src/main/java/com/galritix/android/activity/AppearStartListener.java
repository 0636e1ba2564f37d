package com.galritix.android.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the panel has slid up over the card gallery, hides the gallery so the panel keeps its place
 * without the animation.
 */
final class AppearStartListener implements Animation.AnimationListener
{
    private ShareActivity activity;
    private Animation animation;

    AppearStartListener(ShareActivity activity, Animation animation)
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
        // A later slide may have replaced this one; only the current one settles the panel.
        if (activity.contentView.getAnimation() == this.animation) {
            activity.galleryFrame.setVisibility(View.GONE);
            activity.contentView.clearAnimation();
        }
    }
}
