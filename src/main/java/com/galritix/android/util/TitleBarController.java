package com.galritix.android.util;

import android.view.View;

import com.galritix.android.view.TitleBar;

/**
 * Helper class to manipulate the titlebar of an Activity.
 */
public final class TitleBarController {

	/**
	 * May be null. Every method below does nothing until setTitleBar supplies a bar.
	 */
	private TitleBar titleBar;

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

	public final void setLeftView(View view) {
		if (this.titleBar != null) {
			this.titleBar.addButton(view);
		}
	}

	public final void showProgress() {
		if (this.titleBar != null) {
			this.titleBar.removeAllButtons();
		}
	}

	public final void setRightView(View view) {
		if (this.titleBar != null) {
			this.titleBar.removeButton(view);
		}
	}

	public final void hideProgress() {
		if (this.titleBar != null) {
			this.titleBar.saveButtons();
		}
	}

	public final void reset() {
		if (this.titleBar != null) {
			this.titleBar.restoreButtons();

		}
	}

}
