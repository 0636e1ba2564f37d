/*
 * A frame layout that shows one child at a time, picked by an integer state id. addState hands out
 * ids counting up from 1, hides the view and adds it as a child. Any other child that arrives
 * through addView, for example from layout XML, is stored under id 0, replacing any earlier one.
 * showState makes the matching child visible and hides every other child.
 */
package com.galritix.android.view.stateView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;

public class StateView extends FrameLayout {
    private HashMap<Integer, StateEntry> states = new HashMap<>();
    private int currentState = 0;
    private int nextId = 1;

    public StateView(Context context) {
        super(context);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final int addState(View view) {
        int id = this.nextId;
        this.nextId = id + 1;
        StateEntry entry = new StateEntry();
        entry.view = view;
        entry.marker = null;
        // The entry is stored before addView runs, so the addView override finds this view and
        // does not also put it under id 0.
        this.states.put(id, entry);
        // New states stay hidden until shown.
        view.setVisibility(View.GONE);
        addView(view);
        return id;
    }

    public final void showState(int id) {
        // currentState starts at 0, so showState(0) does nothing until some other state has been
        // shown.
        if (id != this.currentState) {
            StateEntry entry = this.states.get(id);
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child == entry.view) {
                    child.setVisibility(View.VISIBLE);
                    this.currentState = id;
                } else {
                    child.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void addView(View view, int index, ViewGroup.LayoutParams params) {
        super.addView(view, index, params);
        boolean added = false;
        for (Integer entryId : this.states.keySet()) {
            if (this.states.get(entryId).view == view) {
                added = true;
                break;
            }
        }
        if (!added) {
            StateEntry entry = new StateEntry();
            entry.view = view;
            this.states.put(0, entry);
        }
    }
}
