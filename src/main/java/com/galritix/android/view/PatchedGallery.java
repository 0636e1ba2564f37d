package com.galritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A Gallery that ignores key and touch events while it is disabled.
 */
public class PatchedGallery extends Gallery {

    /**
     * Mirrors setEnabled so key and touch events can be refused while disabled.
     */
    private boolean enabled = true;

    public PatchedGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PatchedGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (!enabled) {
            return false;
        }

        // Give the focused child a chance first. Then give our own key handling a shot.
        boolean handled = false;
        if (getFocusedChild() != null) {
            handled = getFocusedChild().dispatchKeyEvent(event);
        }

        if (!handled) {
            // Routes the event to this view's own onKeyDown/onKeyUp, with no dispatcher state or
            // target.
            handled = event.dispatch(this, null, null);
        }
        return handled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.enabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            // Returning false leaves touches unconsumed while disabled.
            return false;
        }
        return super.onTouchEvent(event);
    }
}
