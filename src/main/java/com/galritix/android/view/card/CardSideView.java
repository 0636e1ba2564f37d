/*
 * Contract for one face of a flippable card. attach supplies the worker loader and the flip
 * container, and bind supplies the data. The implementations set up title bar buttons in onEnter
 * and restore them in onExit, and onTap handles taps.
 */
package com.galritix.android.view.card;

import android.view.View;

import com.galritix.android.model.Card;
import com.galritix.android.model.UserInfo;
import com.galritix.android.view.FlippableCardView;
import com.galritix.android.worker.WorkerConnection;

public interface CardSideView {
	public View getView();

	public void bind(UserInfo userInfo, Card card);
	
	public void attach(WorkerConnection loader, FlippableCardView flipCard);

	public void onEnter();

	public void onExit();

	public void onTap();
}
