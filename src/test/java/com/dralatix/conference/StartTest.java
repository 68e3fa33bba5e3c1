package com.dralatix.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dralatix.common.HorizontalPager;
import com.dralatix.conference.start.ApplicationStart;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.youtube.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensTheHomeScreenWithItsComponents() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		splash.findViewById(R.id.splashscreenButton).performClick();
		Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
		assertEquals(ApplicationStart.class.getName(), next.getComponent().getClassName());

		ApplicationStart home = Robolectric.buildActivity(ApplicationStart.class, next).setup().get();
		assertEquals(16, Globals.components.size());
		HorizontalPager pager = (HorizontalPager) home.findViewById(R.id.horizontalPager);
		assertEquals(2, pager.getChildCount());
		assertEquals(View.VISIBLE, home.findViewById(R.id.swipeButton).getVisibility());
		assertEquals("March 15-17, 2027", ((TextView) home.findViewById(R.id.event_date_text_view)).getText().toString());
		assertTrue(((TextView) home.findViewById(R.id.event_location_text_view)).getText().toString().contains("Harbour Hall"));
	}
}
