/*
 * Robolectric tests, run once for each page class that pages() returns, drive a real activity
 * setup. They check that the bar shows the page title and the list icon, and that MODE_HIDDEN set
 * before onCreate hides the bar. They also check that the about item opens the about dialog while
 * other items return false, and that the first-start dialog appears only once across pages. Each
 * test builds its activity from the class given to the constructor.
 */
package com.teltavex.marathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockActivity;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The pages' action bar, the shared About item and the app's dialog on the first start.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ActionBarTest {

	@Parameters(name = "{0}")
	public static Collection<Object[]> pages() {
		// Two page classes mean every test runs twice, and the {0} name pattern puts the class
		// into each test's name.
		return Arrays.asList(new Object[][] { { Custompage363107.class }, { Custompage363118.class } });
	}

	private final Class<? extends SherlockActivity> page;

	public ActionBarTest(Class<? extends SherlockActivity> page) {
		this.page = page;
	}

	@Test
	public void actionBarShowsTitleAndListIcon() {
		// setup drives the activity through create, start and resume, so onCreate has configured
		// the bar before the asserts run.
		SherlockActivity activity = Robolectric.buildActivity(page).setup().get();
		assertTrue(activity.getSupportActionBar().isShowing());
		// The expected title is "Page " plus the class name from index 10 on. "Custompage" has ten
		// characters, so Custompage363107 expects "Page 363107".
		assertEquals("Page " + page.getSimpleName().substring(10), activity.getSupportActionBar().getTitle());
		ImageView home = (ImageView) activity.getWindow().getDecorView().findViewById(android.R.id.home);
		Drawable icon = home.getDrawable();
		// The drawable in the home view must have been created from R.drawable.list, checked
		// through Robolectric's record of its source resource.
		assertEquals(R.drawable.list, shadowOf(icon).getCreatedFromResId());
	}

	@Test
	public void modeOneHidesTheActionBar() throws Exception {
		ActivityController<? extends SherlockActivity> controller = Robolectric.buildActivity(page);
		// Reflection writes MODE_HIDDEN into the page's actionBarMode field before setup runs
		// onCreate, so the page starts in mode 1. The page class itself must declare an int field
		// with that name.
		page.getDeclaredField("actionBarMode").setInt(controller.get(), ActionBarHelper.MODE_HIDDEN);
		assertFalse(controller.setup().get().getSupportActionBar().isShowing());
	}

	@Test
	public void aboutOpensTheDialogAndOtherItemsGoToTheDefaultHandling() {
		SherlockActivity activity = Robolectric.buildActivity(page).setup().get();
		// In each test's fresh app the first setup counts as the first start and shows the dialog.
		// It is dismissed here so that later checks see only the about dialog.
		Dialog firstStart = ShadowDialog.getLatestDialog();
		firstStart.dismiss();

		// handleMenuItem does not handle the home item, so the click returns false and no dialog
		// is reopened.
		assertFalse(shadowOf(activity).clickMenuItem(android.R.id.home));
		assertFalse(firstStart.isShowing());

		// The about item is handled, and showDialog(0) shows the dialog that getLatestDialog then
		// returns.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.about));
		AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		// The message must match the about text resource that DialogFactory puts into the dialog.
		assertEquals(activity.getString(R.string.about_text), shadowOf(about).getMessage());
	}

	@Test
	public void onlyTheAppsFirstStartShowsTheDialog() {
		Robolectric.buildActivity(page).setup();
		// The first page set up in this test's fresh app is the first start, so exactly one dialog
		// has been shown.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		Robolectric.buildActivity(Custompage363111.class).setup();
		// A different page, Custompage363111, finds the started flag already stored, so the count
		// stays at one.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}
