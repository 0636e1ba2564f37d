package com.galritix.android.util;

import android.view.View;
import android.view.ViewGroup;

import com.galritix.android.view.TitleBar;

/**
 * Helper class to manipulate the titlebar of an Activity.
 */
public final class TitleBarController {

	/**
	 * May be null. Every method below does nothing until setTitleBar supplies a bar.
	 */
	private TitleBar titleBar;

	/**
	 * The current screen's action button and busy spinner, kept so they can be taken off again.
	 */
	private View actionButton;
	private View overlay;

	public TitleBarController() {
	}

	public final void setTitleBar(TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	public final void setTitle(CharSequence title) {
		if (this.titleBar != null) {
			titleBar.setTitle(title);
		}
	}

	public final void addButton(View view) {
		if (this.titleBar != null) {
			this.titleBar.addButton(view);
		}
	}

	public final void clearTitleButtons() {
		if (this.titleBar != null) {
			this.titleBar.removeAllButtons();
		}
	}

	public final void removeButton(View view) {
		if (this.titleBar != null) {
			this.titleBar.removeButton(view);
		}
	}

	public final void clearButtons() {
		if (this.titleBar != null) {
			this.titleBar.saveButtons();
		}
	}

	public final void restoreButtons() {
		if (this.titleBar != null) {
			this.titleBar.restoreButtons();

		}
	}

	/**
	 * One action button at a time: a new one replaces the one set before.
	 */
	public final void setActionButton(View button) {
		clearActionButton();
		this.actionButton = button;
		addButton(button);
	}

	public final void clearActionButton() {
		if (this.actionButton != null) {
			removeButton(this.actionButton);
			this.actionButton = null;
		}
	}

	/**
	 * Shows the busy spinner on the title bar.
	 */
	public final void registerOverlay(View overlay) {
		this.overlay = overlay;
		addButton(overlay);
	}

	/**
	 * Takes the spinner off whichever bar holds it. The spinner may be null when none was shown.
	 */
	public final void unregisterOverlay(View overlay) {
		if (overlay != null && overlay.getParent() != null) {
			((ViewGroup) overlay.getParent()).removeView(overlay);
		}
		this.overlay = null;
	}

	/**
	 * Puts a spinner that is still registered onto the title bar set since.
	 */
	public final void refresh() {
		if (this.overlay != null) {
			addButton(this.overlay);
		}
	}

}
