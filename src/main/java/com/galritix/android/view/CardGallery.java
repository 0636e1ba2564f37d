/*
 * Shows a swipeable gallery of user/card pairs inside a StateView, with a spinner state while the
 * list is null and a row of dots for the position. setCards feeds a UserCardPairAdapter. Gallery
 * callbacks keep selectedCard and selectedPair in step with the selected item, flip the previous
 * card back to its front, move the dots, and notify the Actionable listener. A tap is forwarded to
 * the current face of the selected card, and a long press flips it. The handler made by
 * ensureHandler replays the selection on message 0, which setCards cancels while it is pending.
 */
package com.galritix.android.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;

import com.galritix.android.R;
import com.galritix.android.model.UserCardPair;
import com.galritix.android.view.card.CardSideView;
import com.galritix.android.view.stateView.StateView;
import com.galritix.android.worker.WorkerConnection;

import java.util.Collections;
import java.util.List;

public class CardGallery extends StateView implements Handler.Callback, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, AdapterView.OnItemSelectedListener
{
	private List<UserCardPair> cards = Collections.emptyList();
	private PatchedGallery gallery;
	private UserCardPairAdapter adapter;
	private DotView dots;
	/**
	 * This is the index addState returned for the spinner; state 0 is shown whenever cards is
	 * non-null.
	 */
	private int emptyPosition;
	Handler handler;
	/**
	 * The flip setting is remembered so that an adapter created later by setCards starts with the
	 * same value.
	 */
	private boolean flipEnabled = true;
	private FlippableCardView selectedCard = null;
	private UserCardPair selectedPair = null;
	private Actionable listener;
	/**
	 * The observer is registered once, when setCards first creates the adapter.
	 */
	private DataSetObserver observer = new CardGalleryObserver(this);
	
	/**
	 * The handler is created on first need, on the calling thread's looper, with this gallery as
	 * its callback, so handleMessage receives every message it gets.
	 */
	static void ensureHandler(CardGallery gallery)
	{
		if (gallery.handler == null)
		{
			gallery.handler = new Handler(gallery);
		}
	}
	
	public CardGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		this.gallery = (PatchedGallery) findViewById(R.id.card_gallery_gallery);
		this.dots = (DotView) findViewById(R.id.card_gallery_dots);
		
		this.gallery.setOnItemSelectedListener(this);
		this.gallery.setOnItemLongClickListener(this);
		this.gallery.setOnItemClickListener(this);
		
		ProgressSpinner spinner = new ProgressSpinner(getContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		spinner.setLayoutParams(params);
		// The spinner is a centred wrap-content child added as an extra state, and it stays
		// visible until cards arrive.
		this.emptyPosition = this.addState(spinner);
		
		this.showState(this.emptyPosition);
	}
	
	public final FlippableCardView getSelectedCard()
	{
		return this.selectedCard;
	}

	public final UserCardPair getSelectedPair()
	{
		return this.selectedPair;
	}
	
	/**
	 * null shows the spinner and drops the adapter. The adapter is created when there is none,
	 * with the observer and flip setting attached, then only fed new items. A pending message 0 is
	 * cancelled first. Dots appear only for two or more cards.
	 */
	public final void setCards(final WorkerConnection connection, List<UserCardPair> cards)
	{
		this.cards = cards;
		
		this.showState(cards == null ? emptyPosition : 0);
		
		if (this.handler != null)
		{
			this.handler.removeMessages(0);
		}
		
		if (cards == null)
		{
			this.gallery.setAdapter(null);
			this.adapter = null;
		}
		else
		{
			if (this.adapter == null)
			{
				this.adapter = new UserCardPairAdapter(getContext(), connection, cards);
				this.adapter.registerDataSetObserver(this.observer);
				this.adapter.setFlipEnabled(this.flipEnabled);
				this.gallery.setAdapter(this.adapter);
			}
			else
			{
				this.adapter.setItems(cards);
			}
			
			if (cards.size() > 1)
			{
				this.dots.setVisibility(View.VISIBLE);
				this.dots.setCount(cards.size());
			}
			else
			{
				this.dots.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The card leaving the selection is turned back to its front before the new one is
		// recorded.
		if (this.selectedCard != null)
		{
			this.selectedCard.flipToFront(null);
		}
		
		this.dots.setSelectedIndex(position);
		
		// The cast assumes every item view the adapter produces is a FlippableCardView.
		this.selectedCard = (FlippableCardView) view;
		this.selectedPair = this.adapter.getPair(position);
		
		if (this.listener != null)
		{
			this.listener.perform();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Both selections are cleared before the listener is told, so its getters return null.
		this.selectedCard = null;
		this.selectedPair = null;
		
		if (this.listener != null)
		{
			this.listener.perform();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (this.selectedCard != null)
		{
			CardSideView side = this.selectedCard.getCurrentFace();
			
			if (side != null)
			{
				side.onTap();
			}
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (this.selectedCard != null)
		{
			this.selectedCard.flip();
		}
		
		// Returning true marks the long press as consumed.
		return true;
	}
	
	public final void setListener(Actionable listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		
		this.gallery.setEnabled(enabled);
	}

	/**
	 * This is one-way: nothing in this class turns flipping back on.
	 */
	public final void disableFlip()
	{
		this.flipEnabled = false;
		
		if (this.adapter != null)
		{
			this.adapter.setFlipEnabled(false);
		}
	}
	
	/**
	 * Searches linearly by card id, and an unknown id leaves the selection unchanged. The loop
	 * index matches the gallery because the adapter was given this same list.
	 */
	public final void selectCard(String cardId)
	{	   
		int i = 0;
	
		for (UserCardPair pair : this.cards)
		{
			if (pair.card.getId().equals(cardId))
			{
				this.gallery.setSelection(i);
				break;
			}
			
			i++;
		}
	}

	public final Gallery getGallery()
	{
		return this.gallery;
	}

	@Override
	public boolean handleMessage(Message message) {
		switch (message.what)
		{
			case 0:
				// Replays onItemSelected for the current position. It is skipped when the position
				// is not below the adapter's count, for example 3 after the list shrank to 3
				// items.
				int pos = this.gallery.getSelectedItemPosition();
				
				if (pos < this.adapter.getCount())
				{
					this.onItemSelected(this.gallery, this.gallery.getSelectedView(), pos, this.gallery.getSelectedItemId());
				}
			break;
		}
		
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}

}
