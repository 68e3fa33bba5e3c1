/*
 * Drives the launcher and home screen under Robolectric and checks each screen by the intent it
 * starts. The splash button leads to the home activity. The home pager is filled with component
 * icons from the configuration. Icon and button clicks are then checked by their intents. Each
 * test starts from a fresh process state through TestSupport, so Globals and the stored data start
 * over.
 */
package com.dralatix.conference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralatix.TestSupport;
import com.dralatix.common.HorizontalPager;
import com.dralatix.conference.start.ApplicationStart;
import com.dralatix.qmactivity.QMWebActivity;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.youtube.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshProcess();
	}

	@Test
	public void launcherOpensTheHomeScreenWithItsComponents() {
		// setup() runs create, start and resume, so the splash layout and its click listener exist
		// before the click.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		splash.findViewById(R.id.splashscreenButton).performClick();
		// Robolectric only records the intent the splash asked to start and does not launch it, so
		// the test builds the next activity from that intent itself.
		Intent next = TestSupport.nextStarted(splash);
		assertEquals(ApplicationStart.class.getName(), next.getComponent().getClassName());

		ApplicationStart home = Robolectric.buildActivity(ApplicationStart.class, next).setup().get();

		assertEquals("March 15-17, 2027", ((TextView) home.findViewById(R.id.event_date_text_view)).getText().toString());
		assertEquals("Harbour Hall, Springfield", ((TextView) home.findViewById(R.id.event_location_text_view)).getText().toString());
		HorizontalPager pager = (HorizontalPager) home.findViewById(R.id.horizontalPager);
		// The pager holds pages, each a vertical layout of rows, each row a horizontal layout of
		// icons; indexes 0, 0, 0 pick the top-left icon of the first page.
		View firstIcon = ((LinearLayout) ((LinearLayout) pager.getChildAt(0)).getChildAt(0)).getChildAt(0);
		// Points the first component at the web activity before the click, so the started intent
		// names a class the test can check whatever the configuration lists first.
		Globals.components.get(0).className = QMWebActivity.class.getName();
		firstIcon.performClick();
		Intent component = TestSupport.nextStarted(home);
		assertEquals(QMWebActivity.class.getName(), component.getComponent().getClassName());
		// The icon passes its index in Globals.components, so the first icon sends 0.
		assertEquals(0, component.getIntExtra("component_index", -1));

		home.findViewById(R.id.mainInfoButton).performClick();
		Intent info = TestSupport.nextStarted(home);
		assertEquals(QMWebActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("file:///android_asset/info.html", info.getStringExtra("url"));
	}

	@Test
	public void iconsFillPagesOfRowsAndTheDotsFollowThePage() {
		ApplicationStart home = Robolectric.buildActivity(ApplicationStart.class).setup().get();
		HorizontalPager pager = (HorizontalPager) home.findViewById(R.id.horizontalPager);

		// 25 icons on a 3 by 3 grid: two full pages, then rows of 3, 3 and 1.
		assertEquals(3, pager.getChildCount());
		LinearLayout lastPage = (LinearLayout) pager.getChildAt(2);
		assertEquals(3, lastPage.getChildCount());
		// The last row holds one icon, tagged with its index 24, the 25th component counting from
		// zero.
		assertEquals(24, ((LinearLayout) lastPage.getChildAt(2)).getChildAt(0).getTag());

		ImageView dots = (ImageView) home.findViewById(R.id.swipeButton);
		assertEquals(View.VISIBLE, dots.getVisibility());
		// Passing false moves without animation, so the scroll position and the dot image change
		// at once and can be asserted without running the looper.
		pager.setCurrentScreen(1, false);
		assertEquals(R.drawable.flip_dots_screen2, shadowOf(dots.getDrawable()).getCreatedFromResId());
		// Page 1 starts one pager width from the left, so the scroll offset equals the width.
		assertEquals(pager.getWidth(), pager.getScrollX());
	}

	@Test
	public void nineOrFewerComponentsHideTheDotsAndPadASingleRow() throws Exception {
		// Writes a configuration with two components, fewer than the nine that fill one page.
		TestSupport.writeConfiguration(2);
		ApplicationStart home = Robolectric.buildActivity(ApplicationStart.class).setup().get();

		assertEquals(View.GONE, home.findViewById(R.id.swipeButton).getVisibility());
		HorizontalPager pager = (HorizontalPager) home.findViewById(R.id.horizontalPager);
		LinearLayout onlyRow = (LinearLayout) ((LinearLayout) pager.getChildAt(0)).getChildAt(0);
		// Two icons are padded with an invisible third view, so the row keeps three equal slots.
		assertEquals(3, onlyRow.getChildCount());
		assertEquals(View.INVISIBLE, onlyRow.getChildAt(2).getVisibility());
	}
}
