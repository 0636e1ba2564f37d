package com.galritix.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;

import com.galritix.a.mapping.Property;
import com.galritix.a.mapping.TypeHint;
import com.galritix.android.App;
import com.galritix.android.R;
import com.galritix.android.worker.Priority;
import com.galritix.android.worker.WorkerConnection;
import com.galritix.android.worker.request.HttpMethod;
import com.galritix.android.worker.request.HttpTask;
import com.galritix.android.worker.request.Request;
import com.galritix.mapper.TypeRef;
import com.galritix.mapper.impl.BasicObjectMapper;
import com.galritix.mapper.impl.FullObjectMapper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Client for checking the upgrade.json file for special upgrade messages to
 * inform users of.
 */
public final class UpgradeClient {

	/**
	 * Kept only in memory and starting at zero, so a new instance always passes the daily gate on
	 * its first call.
	 */
	private long lastCheckTime = 0L;

	public final void checkForUpgrades(Activity currentActivity) {

		try {
			long now = System.currentTimeMillis();

			// check at most once a day
			if ((lastCheckTime + android.text.format.DateUtils.DAY_IN_MILLIS) < now) {
				// Stamped before any work is done, so a check that fails is not repeated until a
				// day has passed.
				lastCheckTime = now;

				// The default of 0 means the file was never fetched, which always triggers a
				// fetch.
				long lastUpdate = App.requireServerConfig().getPreferences().getLong("UpgradeInfoLastUpdate", 0L);

				/*
				 * Start the fetch/re-fetch of the upgrade.json file once the
				 * cached copy is older than five days
				 */

				if ((lastUpdate + 5 * android.text.format.DateUtils.DAY_IN_MILLIS) < now) {

					WorkerConnection worker = new WorkerConnection();
					URL url = new URL("https://assets.example/mobile_assets/android-upgrade.json");
					HttpTask task = HttpTask.create(false);
					task.setRequest(new Request(HttpMethod.GET, url));
					task.setPriority(Priority.LOW);
					task.cancel();
					task.setCallback(new UpgradeCallback(this, currentActivity, worker));
					worker.bind(App.getInstance());
					worker.schedule(task);

				} else {

					// use cached upgrade information

					try {
						// A missing entry defaults to "[]". That shows nothing and clears the
						// stored shown ids.
						SharedPreferences preferences = App.requireServerConfig().getPreferences();
						JSONArray upgradeInfo = new JSONArray(preferences.getString(
								"UpgradeInfo", "[]"));
						// Parse and mapping errors are printed and skipped. The outer catch
						// swallows anything else.
						List<UpgradeMessage> messages = new FullObjectMapper().convert(
								TypeRef.listOf(UpgradeMessage.class),
								BasicObjectMapper.encode(upgradeInfo));
						showMessages(currentActivity, messages);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

		} catch (Throwable t) {
			// swallow any error
			t.printStackTrace();
		}

	}

	/**
	 * Shows each matching message, then replaces the stored list with the ids of the current
	 * messages meant for this version, whether or not they were displayed now. Ids no longer in
	 * the list are forgotten.
	 */
	static void showMessages(Activity currentActivity, List<UpgradeMessage> messages) {

		List<Integer> shownMessages = getShownIds();
		List<Integer> currentIds = new ArrayList<Integer>();
		int version = App.getInstance().getPackageInfo().versionCode;

		for (UpgradeMessage message : messages) {
			message.showIfMatches(currentActivity, version, shownMessages);
			// A message for another version is not shown yet, so it must still show once the
			// app reaches that version.
			if (message.getFromVersion() <= version && version <= message.getToVersion()) {
				currentIds.add(message.getId());
			}
		}

		saveShownIds(currentIds);
	}

	private static List<Integer> getShownIds() {
		String shownMessages = App.requireServerConfig().getPreferences().
				getString("UpgradeInfoShown", "");
		// The empty-string guard below matters because "".split(",") yields one empty element,
		// which would fail to parse.
		String[] array = shownMessages.split(",");
		List<Integer> intList = new ArrayList<Integer>();

		if (!"".equals(shownMessages)) {
			for (String s : array) {
				try {
					intList.add(Integer.parseInt(s));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}

		return intList;
	}

	private static void saveShownIds(List<Integer> ids) {
		List<String> stringIds = new ArrayList<String>();

		for (Integer id : ids) {
			stringIds.add(Integer.toString(id));
		}

		// Stored comma-joined, for example ids 3 and 7 become "3,7".
		String allIds = CacheKeyUtils.join(",", stringIds);

		SharedPreferences preferences = App.requireServerConfig().getPreferences();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("UpgradeInfoShown", allIds);
		// commit() writes synchronously on the calling thread.
		editor.commit();
	}

	/**
	 * Represents an upgrade message that may be *maybe* displayed for a certain
	 * version range.
	 */
	@TypeHint
	public static final class UpgradeMessage {

		private int id;
		private int fromVersion;
		private int toVersion;
		private boolean once;
		private String message;

		public UpgradeMessage() {
		}

		@Property
		public final int getId() {
			return id;
		}

		public final void setId(int i) {
			id = i;
		}

		@Property(name = "from")
		public final int getFromVersion() {
			return fromVersion;
		}

		public final void setFromVersion(int i) {
			fromVersion = i;
		}

		@Property(name = "to")
		public final int getToVersion() {
			return toVersion;
		}

		public final void setToVersion(int i) {
			toVersion = i;
		}

		@Property(defaultBoolean = true)
		public final boolean isOnce() {
			return once;
		}

		public final void setOnce(boolean b) {
			once = b;
		}

		@Property(name = "msg")
		public final String getMessage() {
			return message;
		}

		public final void setMessage(String s) {
			message = s;
		}

		/**
		 * Both version bounds are inclusive: from 10 to 12 shows on versions 10, 11 and 12. A once
		 * message is skipped when its id is already in shownMessages.
		 */
		public final void showIfMatches(Activity currentActivity, int currentVersion, List<Integer> shownMessages) {

			boolean shouldShow = true;

			if (currentVersion < fromVersion) {
				shouldShow = false;
			} else if (currentVersion > toVersion) {
				shouldShow = false;
			} else if (once && shownMessages.contains(id)) {
				shouldShow = false;
			}

			if (shouldShow) {
				AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
				builder.setMessage(message);
				builder.setPositiveButton(R.string.ok, null);
				builder.show();
			}
		}

	}

}
