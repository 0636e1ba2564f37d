/*
 * Posted by CardNotesView after a dummy view has taken focus; it makes that view non-focusable in
 * touch mode again, so it holds focus only briefly.
 */
package com.galritix.android.view.card;

import android.view.View;

final class ClearFocusTask implements Runnable {
    private CardNotesView notesView;
    private View view;

    ClearFocusTask(CardNotesView notesView, View view) {
        this.notesView = notesView;
        this.view = view;
    }

    @Override
    public final void run() {
        view.setFocusableInTouchMode(false);
    }
}
