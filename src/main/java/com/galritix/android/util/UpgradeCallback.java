/*
 * Handles the worker's upgrade-info response. parseResponse caches the raw JSON body and its fetch
 * time in the server preferences, then maps the JSON array to a list of upgrade messages.
 * onSuccess shows those messages on the activity. Both onSuccess and onError unbind the worker
 * connection, so it is released whatever the outcome.
 */
package com.galritix.android.util;

import android.app.Activity;
import android.content.SharedPreferences;

import com.galritix.mapper.TypeRef;
import com.galritix.mapper.MappingException;
import com.galritix.mapper.impl.BasicObjectMapper;
import com.galritix.mapper.impl.FullObjectMapper;
import com.galritix.android.App;
import com.galritix.android.worker.WorkerConnection;
import com.galritix.android.worker.request.Response;
import com.galritix.android.worker.request.ResponseHandler;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

final class UpgradeCallback implements ResponseHandler {
	
	private UpgradeClient client;
	private Activity activity;
	private WorkerConnection worker;


	UpgradeCallback(UpgradeClient client, Activity activity, WorkerConnection worker) {
		this.client = client;
		this.activity = activity;
		this.worker = worker;
	}

	@Override
	public Object parseResponse(Response response) throws MappingException, JSONException {
		String json = response.getBody();
		// The body is committed before parsing, so it is cached even when the JSON or the mapping
		// then throws.
		SharedPreferences.Editor ed = App.requireServerConfig().getPreferences().edit();
		ed.putString("UpgradeInfo", json);
		ed.putLong("UpgradeInfoLastUpdate", System.currentTimeMillis());
		ed.commit();
		JSONArray array = new JSONArray(json);
		// The array is encoded into the mapper's form, then converted to a list of
		// UpgradeClient.UpgradeMessage.
		return new FullObjectMapper().convert(TypeRef.listOf(UpgradeClient.UpgradeMessage.class), BasicObjectMapper.encode(array));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object object) {
		try {
			// The cast matches the list type that parseResponse returns.
			final List<UpgradeClient.UpgradeMessage> upgrades = (List<UpgradeClient.UpgradeMessage>)object;
			UpgradeClient.showMessages(this.activity, upgrades);
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			worker.unbind();
		}
	}

	@Override
	public void onError(Throwable error) {
		worker.unbind();
	}
}
