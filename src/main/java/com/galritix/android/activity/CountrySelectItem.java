package com.galritix.android.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galritix.android.R;
import com.galritix.android.data.BindableView;
import com.galritix.android.image.ImageLoader;
import com.galritix.android.model.Country;
import com.galritix.android.model.Identifiable;
import com.galritix.android.view.drawables.DividerDrawable;
import com.galritix.android.worker.WorkerConnection;

/**
 * A row of the country picker: the flag and the name.
 */
public class CountrySelectItem extends LinearLayout implements BindableView {
	private ImageView flag;
	private TextView nameView;
	private Country country;
	private int pictureLoadId = -1;

	public CountrySelectItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundDrawable(new DividerDrawable());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		flag = (ImageView)findViewById(R.id.country_select_item_icon);
		nameView = (TextView)findViewById(R.id.country_select_item_name);
	}

	@Override
	public final void bind(Identifiable item, WorkerConnection loader) {
		country = (Country)item;
		nameView.setText(country.getName());
		pictureLoadId = ImageLoader.displayInto(loader, country.getFlag().getUrl(flag.getLayoutParams().width), flag);
	}

	@Override
	public final Identifiable getItem() {
		return country;
	}

	@Override
	public final void setLoader(WorkerConnection loader) {
		country = null;
		loader.cancel(pictureLoadId);
		flag.setImageDrawable(null);
	}
}
