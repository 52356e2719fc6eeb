/*
 * Runs each page class through Robolectric's activity controller and checks the lines it logs
 * under LifecycleHelper.TAG at each lifecycle step, and what it does with its WebView on pause,
 * resume and the back key. Each test builds its own controller through the constructor. The log is
 * the only state the tests read across steps, and reports() drains it, so each assertion sees only
 * the lines logged since the previous drain.
 */
package com.teltavex.marathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The pages' lifecycle reports, their WebView's pause and resume, and the back key.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LifecycleTest {

	@Parameters(name = "{0}")
	public static Collection<Object[]> pages() {
		// Each row is one constructor argument, and the {0} name puts the page class into each
		// test's name.
		return Arrays.asList(new Object[][] { { Custompage363107.class }, { Custompage363118.class } });
	}

	private final Class<? extends Activity> page;

	private final ActivityController<? extends Activity> controller;

	public LifecycleTest(Class<? extends Activity> page) {
		this.page = page;
		// Only builds the activity; no lifecycle method runs until a test calls setup() or a
		// single step such as pause().
		this.controller = Robolectric.buildActivity(page);
	}

	private List<String> reports() {
		List<String> reports = new ArrayList<String>();
		// Keeps just the message text of entries under the helper's tag, in logging order.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LifecycleHelper.TAG)) {
			reports.add(item.msg);
		}
		// Clearing after reading makes the next call return only newer lines: after setup() logs
		// created, started and resumed, one drain leaves the pause line as the sole entry.
		ShadowLog.clear();
		return reports;
	}

	private WebView webView() {
		return (WebView) controller.get().findViewById(R.id.webView1);
	}

	@Test
	public void pauseAndResumeReachTheWebViewAndAreReported() {
		controller.setup();
		// Discards the lines that setup() logged, so the next assertion sees only the pause
		// report.
		reports();
		controller.pause();
		assertTrue(shadowOf(webView()).wasOnPauseCalled());
		assertEquals(Arrays.asList(page.getSimpleName() + " paused"), reports());
		controller.resume();
		assertTrue(shadowOf(webView()).wasOnResumeCalled());
		assertEquals(Arrays.asList(page.getSimpleName() + " resumed"), reports());
	}

	@Test
	public void lifecycleIsReportedInOrder() {
		// setup() runs create, start and resume, so with the chained steps the expected log has
		// six entries in this order; nothing is drained first.
		controller.setup().pause().stop().destroy();
		String name = page.getSimpleName();
		assertEquals(Arrays.asList(name + " created", name + " started", name + " resumed",
				name + " paused", name + " stopped", name + " destroyed"), reports());
	}

	@Test
	public void backKeyGoesBackInTheWebViewWhileItHasHistory() {
		Activity activity = controller.setup().get();
		// The shadow reports history without any real navigation, which selects the branch that
		// goes back instead of finishing.
		shadowOf(webView()).setCanGoBack(true);
		// Calls onKeyDown directly, so true means the page consumed the key itself.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(webView()).getGoBackInvocations());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backKeyWithoutHistoryFinishesThePage() {
		Activity activity = controller.setup().get();
		reports();
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Without setCanGoBack the test expects no goBack call; the down event alone does not
		// finish the page, and the key-up half completes the back press.
		activity.dispatchKeyEvent(down);
		activity.dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
		assertEquals(0, shadowOf(webView()).getGoBackInvocations());
		assertTrue(activity.isFinishing());
		assertEquals(Arrays.asList(page.getSimpleName() + " back pressed"), reports());
	}
}
