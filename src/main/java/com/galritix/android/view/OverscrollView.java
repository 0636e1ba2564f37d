/*
 * A scroll view that lets content pull past its top or bottom edge by at most a threshold of 30
 * dp. It calls its listener once when an overscroll that reached the threshold comes back inside
 * it. overScrollBy applies the cap, and onOverScrolled records whether the threshold was reached
 * and at which edge. The callback fires on the first later scroll position inside the threshold.
 */
package com.galritix.android.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.galritix.android.util.DisplayUtil;
import com.galritix.android.view.shadow.ShadowScrollView;

/**
 * A scroll view that will trigger a callback on the
 * {@link OverscrollListener} when an overscroll past the threshold ends.
 */
public class OverscrollView extends ShadowScrollView {

    private OverscrollListener listener;

    private int threshold = DisplayUtil.dpToPx(30);
    private boolean overscrolling = false;
    private boolean overscrollAtTop = false;

    public OverscrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OverscrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // setOverScrollMode exists only from API level 9 (Gingerbread), so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            setOverScrollMode(OVER_SCROLL_ALWAYS);
        }
    }

    public final void setOverscrollListener(OverscrollListener l) {
        listener = l;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
            int scrollY, int scrollRangeX, int scrollRangeY,
            int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // The caller's maxOverScrollY is replaced by threshold, so the view can move at most
        // threshold pixels past either end. The horizontal limit passes through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                scrollRangeX, scrollRangeY, maxOverScrollX, threshold, isTouchEvent);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        // A negative scrollY is past the top. Example with a 60 px threshold: scrollY -60 sets
        // overscrolling and overscrollAtTop. A later scrollY of -20 clears the flag and reports
        // true. The listener is therefore called at most once for each overscroll that reached the
        // threshold.
        if (scrollY >= threshold || scrollY <= -threshold) {
            overscrolling = true;
            overscrollAtTop = (scrollY <= -threshold);
        } else {
            if (overscrolling) {
                overscrolling = false;
                if (listener != null) {
                    listener.onOverscroll(overscrollAtTop);
                }
            }
        }
    }
}
