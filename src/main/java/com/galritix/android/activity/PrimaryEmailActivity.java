/*
 * A picker that lists the strings passed in the "items" extra and returns the tapped row's
 * position as "selected" with RESULT_OK, then finishes. It sets its own title bar, and login is
 * not required.
 */
package com.galritix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galritix.android.R;
import com.galritix.android.view.TitleBar;

import java.util.ArrayList;

public class PrimaryEmailActivity extends BaseActivity implements OnItemClickListener {
	private ListView list;
	private TitleBar titleBar;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_with_titlebar);
		titleBar = (TitleBar)findViewById(R.id.title_bar);
		titleBar.setTitle(getString(R.string.primary_email_select_title));
		list = (ListView)findViewById(R.id.list_list);
		// Zero height hides the dividers between rows.
		list.setDividerHeight(0);
		list.setOnItemClickListener(this);
		applyBackground();
		ArrayList<String> items = getIntent().getStringArrayListExtra("items");
		// Each string fills the simple_text view inside a simple_item row.
		adapter = new ArrayAdapter<String>(this, R.layout.simple_item, R.id.simple_text, items);
		list.setAdapter(adapter);
	}

	@Override
	public final View getOuterView() {
		return findViewById(R.id.outer);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// Returns the index, not the string, so the caller maps it back into the list it sent;
		// tapping the third row returns 2.
		intent.putExtra("selected", position);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	protected final boolean requiresLogin() {
		return false;
	}
}
