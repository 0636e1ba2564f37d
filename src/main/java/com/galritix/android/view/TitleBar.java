/*
 * A screen's title bar: a gradient background, a title, a row of changeable buttons and a row of
 * permanent ones. Both rows are found by id in onFinishInflate, so the button methods must not run
 * before it. saveButtons and restoreButtons let a screen take the changeable buttons off and put
 * them back later. The buttons list is the only state they share.
 */
package com.galritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galritix.android.R;
import com.galritix.android.util.DisplayUtil;
import com.galritix.android.view.drawables.TriStopGradientDrawable;

import java.util.LinkedList;

/**
 * A view that displays a title bar for a screen.
 */
public class TitleBar extends LinearLayout {

    private static int buttonSize = DisplayUtil.dpToPx(32);
    private static int barHeight = DisplayUtil.dpToPx(42);

    private TextView titleView;
    private LinearLayout buttonContainer;
    private LinearLayout permanentButtonContainer;

    /**
     * Holds the buttons taken off by saveButtons until restoreButtons re-adds them. It is emptied
     * by those two methods and by removeAllButtons.
     */
    private LinkedList<View> buttons = new LinkedList<View>();

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundDrawable(new TriStopGradientDrawable());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.titleView = (TextView) findViewById(R.id.title_bar_text);
        this.buttonContainer = (LinearLayout) findViewById(R.id.title_bar_buttons);
        this.permanentButtonContainer = (LinearLayout) findViewById(R.id.title_bar_buttons_permanent);
    }

    public final void addButton(View v) {
        // A view that already has a parent is ignored rather than moved. New buttons go in at
        // index 0, so the most recently added one appears first.
        if (v.getParent() == null) {
            LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
            buttonContainer.addView(v, 0, params);
        }
    }

    public final void setTitle(CharSequence title) {
        // The title view is null-checked, so a title set before inflation is dropped rather than
        // throwing.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public final void removeAllButtons() {
        buttonContainer.removeAllViews();
        buttons.clear();
    }

    public final void removeButton(View v) {
        buttonContainer.removeView(v);
    }

    public final void saveButtons() {
        buttons.clear();
        // The children are copied in order before removeAllViews, so restoreButtons re-adds them
        // in the same order.
        for (int i = 0; i < buttonContainer.getChildCount(); i++) {
            buttons.add(buttonContainer.getChildAt(i));
        }
        buttonContainer.removeAllViews();
    }

    public final void restoreButtons() {
        // Any buttons added since saveButtons are dropped before the saved ones return.
        buttonContainer.removeAllViews();
        for (View btn : buttons) {
            buttonContainer.addView(btn);
        }
        buttons.clear();
    }

    public final void addPermanentButton(View button) {
        permanentButtonContainer.addView(button, LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
    }
}
