/*
 * Row view for the service picker, showing a service's name and an icon loaded in the background.
 * The icon and name views are found once inflation finishes. bind starts the picture load and
 * keeps its id, and setLoader cancels that load and clears the row before the row is used again.
 */
package com.galritix.android.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galritix.android.R;
import com.galritix.android.data.BindableView;
import com.galritix.android.image.ImageLoader;
import com.galritix.android.model.Identifiable;
import com.galritix.android.model.ServiceDescription;
import com.galritix.android.view.drawables.DividerDrawable;
import com.galritix.android.worker.WorkerConnection;

public class ServiceSelectItem extends LinearLayout implements BindableView {
	// Individual clickable service listings that appear on the ServiceSelect activity
	private ImageView icon;
	private TextView nameView;
	private ServiceDescription service;
	/**
	 * -1 until the first bind; setLoader passes it to cancel even if nothing was loaded.
	 */
	private int pictureLoadId = -1;
	
	@Override
	public final void bind(Identifiable item, WorkerConnection loader) {
		ServiceDescription service = (ServiceDescription)item;
		this.service = service;
		nameView.setText(service.getName());
		
		// The picture URL is requested at the icon's layout width, so a 48-pixel-wide icon asks
		// for getUrl(48).
		pictureLoadId = ImageLoader.displayInto(loader, service.getPicture().getUrl(icon.getLayoutParams().width), icon);
	}
	
	@Override
	public final Identifiable getItem() {
		return service;
	}
	
	public ServiceSelectItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The divider background is set once, in the constructor.
		setBackgroundDrawable(new DividerDrawable());
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		icon = (ImageView)findViewById(R.id.social_select_item_icon);
		nameView = (TextView)findViewById(R.id.social_select_item_name);
	}

	@Override
	public final void setLoader(WorkerConnection loader) {
		service = null;
		// Cancelling the pending load and clearing the image keep a reused row from showing the
		// previous service's icon.
		loader.cancel(pictureLoadId);
		icon.setImageDrawable(null);
	}
}
