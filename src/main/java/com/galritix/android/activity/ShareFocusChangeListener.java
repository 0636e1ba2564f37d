/*
 * Focus listener that expands the share panel when a view gains focus, but only while
 * overscrollEnabled is true; losing focus changes nothing.
 */
package com.galritix.android.activity;

import android.view.View;

final class ShareFocusChangeListener implements View.OnFocusChangeListener
{
    private ShareActivity activity;

    ShareFocusChangeListener(ShareActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus && activity.overscrollEnabled)
            activity.setPanelExpanded(true);
    }
}
