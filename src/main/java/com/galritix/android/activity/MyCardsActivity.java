/*
 * Shows the current user's cards in an auto-fitting grid and opens ContactActivity for the card
 * tapped. On each resume it puts a fresh add button on the shared title bar and loads through
 * Users.fetchCurrentRefresh only when the held user is not up to date. The request id is stored so
 * onPause can cancel it. The cards, cardAdapter, user and scrollToLastCard fields are
 * package-visible and are not filled in this class.
 */
package com.galritix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.galritix.android.App;
import com.galritix.android.R;
import com.galritix.android.data.ModelListAdapter;
import com.galritix.android.model.User;
import com.galritix.android.model.UserCardPair;
import com.galritix.android.model.access.Users;
import com.galritix.android.view.CardContainerView;
import com.galritix.android.view.button.Button;

import java.util.List;

/**
 * MyCardsActivity displays the list of the current user's MyCards
 */
public class MyCardsActivity extends BaseActivity implements OnItemClickListener {
	/**
	 * onItemClick indexes this list by grid position, so it must hold the same items, in the same
	 * order, as the adapter shown in the grid.
	 */
	List<UserCardPair> cards;
	ModelListAdapter<UserCardPair> cardAdapter;
	GridView cardGrid;
	User user;
	
	/**
	 * Stays at -1 until the first load; onPause cancels whatever id is stored, which is -1 if
	 * nothing was ever started.
	 */
	private int pendingRequestId = -1;
	private Button addButton;
	boolean scrollToLastCard = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.mycards);
        cardGrid = (GridView)findViewById(R.id.mycards_grid);
        // With AUTO_FIT the column count is however many columns of CardContainerView.totalWidth
        // fit across the grid. For example, a 480-pixel grid with 150-pixel columns gives 3
        // columns, leaving spacing aside.
        cardGrid.setNumColumns(GridView.AUTO_FIT);
        cardGrid.setColumnWidth(CardContainerView.totalWidth);
        cardGrid.setBackgroundColor(Color.TRANSPARENT);
        cardGrid.setOnItemClickListener(this);
        cardGrid.setPadding(0,0,0,0);
        applyBackground();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		App.requireTitleBarController().clearTitleButtons();
		// A new button is made on every resume because clearTitleButtons above removed the
		// previous one from the shared bar.
		addButton = new Button(this, 8);
		addButton.setIcon(R.drawable.glyph_add);
		addButton.setOnClickListener(new NewCardClickListener(this));
		App.requireTitleBarController().addButton(addButton);
		if (!Users.getInstance().isUpToDate(user)) {
			loadCards(false);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// cancel the pending load
		getWorker().cancel(pendingRequestId);
	}
	
	private void loadCards(boolean forceFresh) {
		pendingRequestId = Users.getInstance().fetchCurrentRefresh(getWorker(), forceFresh, new MyCardsLoadCallback(this));
	}
	
	@Override
	public final View getOuterView() {
		return findViewById(R.id.mycards_grid);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both the card owner's id and the card's id are passed, as the "id" and "card" extras.
		UserCardPair choice = cards.get(position);
		Intent intent = new Intent(this, ContactActivity.class);
		intent.putExtra("id", choice.userInfo.getId());
		intent.putExtra("card", choice.card.getId());
		startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful result for request 0 only sets scrollToLastCard; no load starts here.
		if (resultCode == Activity.RESULT_OK) {
			switch(requestCode) {
			case 0:
				scrollToLastCard = true;
				break;
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch(item.getItemId()) {
		case R.id.menu_refresh:
			// Forces a fresh fetch, and the new request id replaces the stored one that onPause
			// cancels.
			loadCards(true);
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}


}
