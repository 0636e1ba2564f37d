/*
 * Binds a UserCardPair into one card item. bind stores the pair and hands the loader, user info
 * and card to the child SimpleCardView, which is found once inflation finishes. getItem returns
 * the stored pair, and setLoader clears it.
 */
package com.galritix.android.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.galritix.android.R;
import com.galritix.android.data.BindableView;
import com.galritix.android.model.Identifiable;
import com.galritix.android.model.UserCardPair;
import com.galritix.android.view.SimpleCardView;
import com.galritix.android.worker.WorkerConnection;

public class MyCardsListItem extends LinearLayout implements BindableView {
	private UserCardPair pair;
	private SimpleCardView cardView;
	
	@Override
	public final void bind(Identifiable item, WorkerConnection loader) {
		UserCardPair pair = (UserCardPair)item;
		this.pair = pair;

		cardView.bind(loader, pair.userInfo, pair.card);
	}
	
	@Override
	public final Identifiable getItem() {
		return pair;
	}
	
	public MyCardsListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The child exists only after inflation completes, so bind must not run before this.
		cardView = (SimpleCardView)findViewById(R.id.mycards_item_card);
	}

	@Override
	public final void setLoader(WorkerConnection loader) {
		// Drops the pair, so getItem returns null until the next bind; the loader argument is not
		// used.
		pair = null;
	}
}
