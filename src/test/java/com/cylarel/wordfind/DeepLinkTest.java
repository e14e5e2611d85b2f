/*
 * Checks that a link from an opened deltaDNA notification reaches the native game as
 * handleDDNADeepLink just once. When a game is running, the link arrives one second after the
 * broadcast. When no activity exists, it waits for the next launch.
 */
package com.cylarel.wordfind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.deltadna.android.sdk.notifications.EventReceiver;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DeepLinkTest extends GameCase {

	private void openNotification(String link) {
		// Broadcasts the notification-opened action to this package, with the link extra unless
		// link is null.
		Intent opened = new Intent(EventReceiver.ACTION_PREFIX + "NOTIFICATION_OPENED").setPackage(activity.getPackageName());
		activity.sendBroadcast(link == null ? opened : opened.putExtra("link", link));
	}

	@Test
	public void openedNotificationLinkReachesTheRunningGameOnce() {
		pass(5);
		openNotification("wordfind://daily");
		pass(0.9);
		// At 0.9 s only the launch's consent prompt is logged; the link appears once the full
		// second has passed.
		assertEquals(1, log("native").size());
		pass(0.1);
		assertEquals("handleDDNADeepLink(wordfind://daily)", log("native").get(1));
		assertTrue(log("deltaDNA").contains("recordEvent notificationOpened {}"));
		// A pause and resume must not hand the same link again.
		controller.pause().resume();
		pass(5);
		assertEquals(2, log("native").size());
	}

	@Test
	public void linkIsHandedOnceWhicheverCheckComesFirstAndOnlyWhenThereIsOne() {
		pass(3.5);
		openNotification("wordfind://first");
		pass(2);
		controller.pause().resume();
		openNotification("wordfind://second");
		// A notification with no link must add no native call.
		openNotification(null);
		pass(5);
		assertEquals(Arrays.asList("handlePromptConsent()", "handleDDNADeepLink(wordfind://first)",
				"handleDDNADeepLink(wordfind://second)"), log("native"));
		assertEquals(2, Collections.frequency(log("deltaDNA"), "recordEvent notificationOpened {}"));
	}

	@Test
	public void linkOpenedWhileNoGameRunsWaitsForTheNextResume() {
		pass(5);
		controller.pause().stop().destroy();
		openNotification("wordfind://later");
		pass(5);
		assertEquals(1, log("native").size());
		// A new activity after destroy; the waiting link reaches it within four seconds.
		Robolectric.buildActivity(AppActivity.class).setup();
		pass(4);
		assertEquals("handleDDNADeepLink(wordfind://later)", log("native").get(log("native").size() - 1));
	}
}
