/*
 * Tests the worker scheduling path: a screen's request toggling the busy spinner, a retry after
 * failure, results held while a WorkerConnection is released and delivered on resume, and
 * FallbackScheduler forwarding stored tasks. Step is the task used throughout; it records whether
 * it ran and what outcome its callbacks got. bound makes a connection to the service that
 * Host.start registered.
 */
package com.galritix.android.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galritix.android.App;
import com.galritix.android.Host;
import com.galritix.android.R;
import com.galritix.android.Sessions;
import com.galritix.android.activity.CountrySelectActivity;
import com.galritix.android.view.ProgressSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WorkerTest {

	@Before
	public void setUp() {
		Host.start();
	}

	@Test
	public void screenRequestComesBackWithBusyOnWhileItRuns() {
		Sessions.login("anna", "anna-pass1");
		// Only create runs here, so the hierarchy listener is in place before start and resume add
		// any spinner.
		ActivityController<CountrySelectActivity> controller = Robolectric.buildActivity(CountrySelectActivity.class).create();
		StringBuilder spinner = new StringBuilder();
		((ViewGroup) controller.get().findViewById(R.id.title_bar_buttons)).setOnHierarchyChangeListener(
				new ViewGroup.OnHierarchyChangeListener() {
					public void onChildViewAdded(View parent, View child) {
						spinner.append(child instanceof ProgressSpinner ? "on " : "");
					}

					public void onChildViewRemoved(View parent, View child) {
						spinner.append(child instanceof ProgressSpinner ? "off " : "");
					}
				});
		controller.start().resume().visible();
		ListView list = (ListView) controller.get().findViewById(R.id.list_list);
		assertTrue(Host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
		// The countries load, then the list reads its rows on the worker: each shows the spinner.
		assertTrue(spinner.toString(), spinner.toString().matches("(on off )+"));
	}

	@Test
	public void successfulRetryIsDeliveredAsSuccess() {
		Step step = new Step();
		// With one failure and a retry delay of 0, the first run throws and the immediate retry
		// returns done, which must reach onSuccess.
		step.failures = 1;
		bound().schedule(step);
		assertTrue(Host.runUntil(() -> step.outcome != null));
		assertEquals("done", step.outcome);
	}

	@Test
	public void pausedClientGetsResultsOfEarlierRequestsOnResume() {
		WorkerConnection worker = bound();
		Step before = new Step();
		worker.schedule(before);
		// as BaseActivity.onPause does; the connection stays bound and is used again on resume
		worker.releaseService();
		Step after = new Step();
		worker.schedule(after);
		// A task scheduled after the release still gets its outcome, while the earlier one has run
		// but its result is held back.
		assertTrue(Host.runUntil(() -> after.outcome != null && before.executed));
		Host.runFor(100);
		assertNull(before.outcome);
		worker.resumeService();
		// resumeService hands over the held result at once, with no looper run needed.
		assertEquals("done", before.outcome);
		// an answer that comes after a short pause has ended arrives at once
		Step during = new Step();
		worker.schedule(during);
		worker.releaseService();
		worker.resumeService();
		assertTrue(Host.runUntil(() -> during.outcome != null));
	}

	@Test
	public void fallbackSchedulerForwardsAndCancelsWhatItScheduled() {
		FallbackScheduler fallback = new FallbackScheduler();
		Step early = new Step();
		fallback.schedule(early);
		// The early task waited in the fallback and is passed on when the real scheduler is set.
		fallback.setScheduler(bound());
		Step late = new Step();
		// Scheduled after setScheduler, the late task is cancelled through the handle that
		// schedule returned, and must never report an outcome.
		fallback.cancel(fallback.schedule(late));
		assertTrue("stored task runs", Host.runUntil(() -> early.outcome != null));
		Host.runFor(100);
		assertNull("cancelled task", late.outcome);
	}

	private static WorkerConnection bound() {
		WorkerConnection worker = new WorkerConnection();
		worker.bind(App.getInstance());
		// runFor(0) idles the main looper at least once, so callbacks posted by the bind run
		// before the connection is used.
		Host.runFor(0);
		return worker;
	}

	/**
	 * Fails as often as told, asking each time to be retried at once, then succeeds.
	 */
	static final class Step implements Task {
		int failures;
		/**
		 * volatile so that the test thread's polling sees a write made by whichever thread runs
		 * execute.
		 */
		volatile boolean executed;
		Object outcome;

		public Object execute() {
			executed = true;
			// Post-decrement: with failures at 1, the first call compares 1 and throws, leaving 0;
			// the second compares 0 and returns done.
			if (failures-- > 0)
				throw new IllegalStateException("not yet");
			return "done";
		}

		public int retryDelay(Throwable error) {
			return 0;
		}

		public void onSuccess(Object result) {
			outcome = result;
		}

		public void onFailure(Throwable error) {
			outcome = error;
		}

		public Task getTask() {
			return this;
		}

		public Priority priority() {
			return Priority.NORMAL;
		}

		public boolean isImmediate() {
			return true;
		}

		public boolean needsIdleRelease() {
			return false;
		}
	}
}
