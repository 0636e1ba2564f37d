package com.galritix.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.galritix.android.R;
import com.galritix.android.data.CursorAdapter;
import com.galritix.android.data.ModelCursor;
import com.galritix.android.model.Storable;
import com.galritix.android.model.access.CachedModelAccess;

/**
 * Base for screens that list the rows of one local store. startLoad brings the store up to date;
 * its callback calls refreshList, which reads the rows again on the worker (BaseListLoader).
 */
public abstract class BaseListActivity extends BaseActivity implements OnItemClickListener {

	private ListView list;
	private CursorAdapter adapter;
	private Handler handler;
	private int pendingRequestId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		list = (ListView) findViewById(R.id.list_list);
		list.setOnItemClickListener(this);
		handler = new Handler(new BaseListMessageHandler(this));
		applyBackground();
	}

	@Override
	protected void onResume() {
		super.onResume();
		pendingRequestId = startLoad(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		getWorker().cancel(pendingRequestId);
	}

	/**
	 * A list without a title bar, as the tabs show it.
	 */
	protected int getLayoutId() {
		return R.layout.list;
	}

	/**
	 * The row layout; its root is a BindableView of the listed model.
	 */
	protected abstract int getItemLayoutId();

	/**
	 * Runs on the worker thread.
	 */
	protected abstract ModelCursor<? extends Storable> createDataSource();

	protected abstract CachedModelAccess<? extends Storable> getModelAccess();

	/**
	 * Returns the scheduled task id, or -1.
	 */
	protected abstract int startLoad(boolean forceFresh);

	public abstract void onItemSelected(Storable item);

	/**
	 * The adapter for the first rows read; later reads only change its cursor.
	 */
	protected CursorAdapter createAdapter(ModelCursor cursor) {
		return new CursorAdapter(this, getItemLayoutId(), getWorker(), cursor);
	}

	protected final void setEmptyLayout(int layoutResId) {
		View empty = getLayoutInflater().inflate(layoutResId, null);
		((ViewGroup) list.getParent()).addView(empty);
		list.setEmptyView(empty);
	}

	final void refreshList() {
		handler.sendEmptyMessage(0);
	}

	final void reload() {
		getWorker().schedule(new BaseListLoader(this));
	}

	final void setCursor(ModelCursor cursor) {
		if (adapter == null) {
			adapter = createAdapter(cursor);
			list.setAdapter(adapter);
		} else {
			adapter.changeCursor(cursor);
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter hands out its cursor moved to the row.
		onItemSelected((Storable) ((ModelCursor) adapter.getItem(position)).getModel());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch(item.getItemId()) {
		case R.id.menu_refresh:
			pendingRequestId = startLoad(true);
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	public View getOuterView() {
		return findViewById(R.id.outer);
	}
}
