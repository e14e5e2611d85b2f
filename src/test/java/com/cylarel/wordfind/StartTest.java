/*
 * Checks what launching AppActivity sets up: Crashlytics, deltaDNA, ironSource with its three ad
 * units, the ad container over the content and the activity instance.
 */
package com.cylarel.wordfind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;

public class StartTest extends GameCase {

	@Test
	public void startSetsUpReportingAnalyticsAndAds() {
		assertEquals("with Crashlytics for com.cylarel.wordfind", log("Fabric").get(0));
		assertTrue(log("deltaDNA").get(0).startsWith("startSdk YOUR_DELTADNA_ENVIRONMENT_KEY"));
		// DDNA records newPlayer on a first start unless that setting is off, so the start must
		// switch it off.
		assertFalse(log("deltaDNA").toString().contains("newPlayer"));
		assertEquals("init YOUR_IRONSOURCE_APP_KEY [REWARDED_VIDEO, INTERSTITIAL, BANNER]", log("ironSource").get(0));
		ViewGroup content = activity.findViewById(android.R.id.content);
		// adContainer must be the last child of the content view, so it is drawn above the game.
		assertSame(activity.adContainer, content.getChildAt(content.getChildCount() - 1));
		assertSame(activity, GameActivity.getInstance());
	}
}
