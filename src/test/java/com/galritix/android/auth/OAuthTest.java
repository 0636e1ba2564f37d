/*
 * Exercises signed requests sent through a WorkerConnection bound to the app. api builds a
 * JsonRequest (GET without a body, POST with one), turns on OAuth signing and schedules it. Answer
 * collects the value or the error on the main thread, and await runs the host until it arrives.
 * The error test walks through four failures: a wrong password, a field the host rejects, a token
 * with the wrong secret and a host that cannot be reached.
 */
package com.galritix.android.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.galritix.android.App;
import com.galritix.android.Host;
import com.galritix.android.Sessions;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.TaskProvider;
import com.galritix.android.worker.WorkerConnection;
import com.galritix.android.worker.json.JsonRequest;
import com.galritix.android.worker.json.JsonResponseHandler;
import com.galritix.android.worker.request.HttpMethod;
import com.galritix.android.worker.request.HttpStatusException;
import com.galritix.android.worker.request.HttpTask;
import com.galritix.android.worker.request.Request;
import com.galritix.android.worker.request.Response;
import com.galritix.android.worker.request.ResponseHandler;

import java.net.URL;
import java.net.UnknownHostException;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OAuthTest {

	/**
	 * One connection per test instance; setUp binds it to the app before any request is scheduled.
	 */
	private WorkerConnection worker = new WorkerConnection();

	@Before
	public void setUp() {
		Host.start();
		worker.bind(App.getInstance());
	}

	@Test
	public void requestIsSignedForTheLoggedInUser() throws Exception {
		Sessions.login("ben", "ben-pass1");
		JSONObject user = (JSONObject) api("user/me", null);
		// The response nests user inside user inside the top object.
		assertEquals("ben", user.getJSONObject("user").getJSONObject("user").getString("username"));
	}

	@Test
	public void errorsReachTheCallerAsHttpStatusException() throws Exception {
		Answer login = new Answer();
		// login reports to the same Answer, and the wrong password comes back as a 401 status.
		App.requireAuthSession().login(worker, "anna", "not-her-password", login);
		assertEquals(401, ((HttpStatusException) login.await()).getStatusCode());

		Sessions.login("anna", "anna-pass1");
		// An empty firstname draws a 400 whose error JSON names the field.
		HttpStatusException invalid = (HttpStatusException) api("card_create", new JSONObject().put("firstname", ""));
		assertEquals(400, invalid.getStatusCode());
		assertTrue(invalid.getErrorJson().getJSONObject("error").has("firstname"));

		AuthManager session = App.requireAuthSession();
		// Keeps the token but swaps the secret, so the signature no longer matches and the host
		// answers 401 with an oauth error.
		session.token = new OAuthToken(session.getToken().getToken(), "not-the-secret");
		HttpStatusException unsigned = (HttpStatusException) api("user/me", null);
		assertEquals(401, unsigned.getStatusCode());
		assertTrue(unsigned.getErrorJson().getJSONObject("error").has("oauth"));

		Answer unreachable = new Answer();
		HttpTask task = HttpTask.create(true);
		// The .invalid top-level domain never resolves, so the name lookup fails with
		// UnknownHostException before anything is sent.
		task.setRequest(new Request(HttpMethod.GET, new URL("https://nowhere.invalid/")));
		task.setCallback(unreachable);
		worker.schedule(task);
		assertTrue(unreachable.await() instanceof UnknownHostException);
	}

	/**
	 * Sends a signed API call and returns what came back: the JSON object or the error.
	 */
	private Object api(String path, JSONObject body) throws Exception {
		Answer answer = new Answer();
		JsonRequest request = new JsonRequest(path, body == null ? HttpMethod.GET : HttpMethod.POST, true, answer);
		if (body != null)
			request.setJsonBody(body);
		request.enableOAuth();
		worker.schedule(request);
		return answer.await();
	}

	/**
	 * Takes the answer of any of the app's handler kinds, checking that it comes on the main thread.
	 */
	static final class Answer implements JsonResponseHandler, ResponseHandler, ResultCallback {
		/**
		 * Set once by onResult and read by await after done turns true; it holds either the parsed
		 * value or a Throwable.
		 */
		Object result;
		boolean done;

		Object await() {
			assertTrue(Host.runUntil(() -> done));
			return result;
		}

		/**
		 * The parse hooks pass the JSON object or the response body through unchanged, so result
		 * holds the raw value.
		 */
		public Object parseJson(JSONObject json) {
			return json;
		}

		public Object parseResponse(Response response) {
			return response.getBody();
		}

		public void onSuccess(Object result) {
			onResult(result);
		}

		public void onResult(Object result) {
			// Any callback arriving off the main thread fails the test here.
			assertTrue(Looper.getMainLooper().isCurrentThread());
			this.result = result;
			done = true;
		}

		public void onError(Throwable error) {
			onResult(error);
		}
	}
}
