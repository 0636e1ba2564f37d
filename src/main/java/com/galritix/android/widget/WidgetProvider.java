/*
 * Builds the widget layout on each update, wiring its title to open the login activity and its
 * share control to open the share activity. It then pushes the same views to every widget id
 * passed in.
 */
package com.galritix.android.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.galritix.android.R;
import com.galritix.android.activity.LoginActivity;
import com.galritix.android.activity.ShareActivity;

public class WidgetProvider extends AppWidgetProvider {
	@Override
	public void onUpdate(Context context, AppWidgetManager widgetManager,
			int[] appWidgetIds) {
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget);
		// 点击登陆按钮
		Intent loginIntent = new Intent(context, LoginActivity.class);
		// Both intents use request code 0, but they stay distinct PendingIntents because they
		// target different activities.
		// Android 12 and later refuse a PendingIntent without FLAG_IMMUTABLE or FLAG_MUTABLE.
		PendingIntent loginPendingIntent = PendingIntent.getActivity(context, 0, loginIntent,
				PendingIntent.FLAG_IMMUTABLE);
		views.setOnClickPendingIntent(R.id.widget_title, loginPendingIntent);

		// 点击分享图片
		Intent shareIntent = new Intent(context, ShareActivity.class);
		// Only the share intent carries this flag; the login intent is sent without it.
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent sharePendingIntent = PendingIntent.getActivity(context, 0, shareIntent,
				PendingIntent.FLAG_IMMUTABLE);

		views.setOnClickPendingIntent(R.id.widget_share, sharePendingIntent);
		// One RemoteViews object serves every instance, so all of them get the same click targets;
		// an empty id array updates nothing.
		for (int appWidgetId : appWidgetIds) {
			widgetManager.updateAppWidget(appWidgetId, views);
		}
	}
}
