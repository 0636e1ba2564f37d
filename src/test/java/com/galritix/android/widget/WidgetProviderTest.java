/*
 * Builds the home screen widget through Robolectric's AppWidgetManager shadow with WidgetProvider
 * and its layout, then checks the title and share buttons. Each carries an immutable
 * PendingIntent; a title click starts LoginActivity, and a share click starts ShareActivity in a
 * new task.
 */
package com.galritix.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.galritix.android.App;
import com.galritix.android.R;
import com.galritix.android.activity.LoginActivity;
import com.galritix.android.activity.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {

	/**
	 * The PendingIntent RemoteViews put on a clickable view. Android 12 and later throw for an app
	 * targeting S+ when it has no mutability flag; Robolectric's shadow does not, so it is read here.
	 */
	static PendingIntent pendingIntentOf(View view) {
		// RemoteViews store the click intent as a view tag under the framework's
		// pending_intent_tag id, looked up by name from the system resources.
		return (PendingIntent) view.getTag(Resources.getSystem().getIdentifier("pending_intent_tag", "id", "android"));
	}

	@Test
	public void titleOpensAppAndShareButtonOpensShare() {
		App app = App.getInstance();
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		View widget = shadowOf(manager).getViewFor(shadowOf(manager).createWidget(WidgetProvider.class, R.layout.widget));
		View title = widget.findViewById(R.id.widget_title);
		View share = widget.findViewById(R.id.widget_share);
		assertTrue(shadowOf(pendingIntentOf(title)).isImmutable());
		assertTrue(shadowOf(pendingIntentOf(share)).isImmutable());

		title.performClick();
		// getNextStartedActivity takes each started intent in turn, so the share check below reads
		// the second one.
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		share.performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
		// An activity started from outside an activity, as from a widget, needs
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
