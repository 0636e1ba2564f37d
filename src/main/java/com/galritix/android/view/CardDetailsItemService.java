/*
 * A row that shows one linked service with its icon and name. onFinishInflate looks up the icon
 * and name children, so bind can only run after inflation. bind loads the service picture into the
 * icon, sets the label, and routes clicks on the row to a ProfileLinkClickListener for the
 * service.
 */
package com.galritix.android.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galritix.android.R;
import com.galritix.android.image.ImageLoader;
import com.galritix.android.model.Service;
import com.galritix.android.view.drawables.StatefulEdgeDrawable;
import com.galritix.android.worker.WorkerConnection;

public class CardDetailsItemService extends LinearLayout
{
	private ImageView icon;
	private TextView nameView;
	
	public CardDetailsItemService(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setBackgroundDrawable(new StatefulEdgeDrawable());
	}
	
	public final void bind(final WorkerConnection connection, final Service service)
	{
		final String name = TextUtils.htmlEncode(service.getName());
		final String username = service.getUsername();
		final String finalName = "".equals(username) || username.indexOf("http://") == 0 || username.indexOf("https://") == 0 ? name :
			name + " <font color='#858b8c'>(" + TextUtils.htmlEncode(username) + ")</font>";
		
		ImageLoader.displayInto(connection, service.getPictureUrl(), icon);
		nameView.setText(Html.fromHtml(finalName));
		
		setOnClickListener(new ProfileLinkClickListener(this, service));
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		this.icon = (ImageView) findViewById(R.id.details_service_icon);
		this.nameView = (TextView) findViewById(R.id.details_service_name);
	}
	
}
