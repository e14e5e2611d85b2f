/*
 * Checks the rewarded-video path. A watched video gives handleRewardVideoSuccess to the game and
 * is tracked by deltaDNA and Facebook. The reward comes only once both the closed and the rewarded
 * callbacks have fired, in either order.
 */
package com.cylarel.wordfind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class RewardVideoTest extends GameCase {

	@Test
	public void watchedVideoRewardsTheGameAndIsTracked() {
		JNIHelper.watchRewardVideo("hintButton");
		pass(2);
		assertEquals(Arrays.asList("handlePromptConsent()", "handleRewardVideoSuccess()"), log("native"));
		// The timestamp is matched only by its characters (digits, dashes, colons, spaces), since
		// its value depends on the clock.
		assertTrue(log("deltaDNA").toString().matches(".*recordEvent videoAdView \\{\"videoViewTimestamp\":\"[-0-9: ]+\",\"videoTriggeredBy\":\"hintButton\"\\}.*"));
		assertTrue(log("Facebook").contains("logEvent Rewarded Video View"));
	}

	@Test
	public void rewardOnlyOnceClosedAndRewardedBothFiredInEitherOrder() throws Exception {
		// Reflection reaches GameActivity's private listener and success counter so the callbacks
		// can be fired directly.
		Field field = GameActivity.class.getDeclaredField("mRewardedVideoListener");
		field.setAccessible(true);
		RewardedVideoListener listener = (RewardedVideoListener) field.get(activity);
		Field count = GameActivity.class.getDeclaredField("mRewardVideoSuccessCount");
		count.setAccessible(true);
		for (boolean closedFirst : new boolean[] {true, false}) {
			// Resetting the counter and the log keeps the two orders independent of each other.
			count.setInt(activity, 0);
			ShadowLog.clear();
			if (closedFirst) {
				listener.onRewardedVideoAdClosed();
			} else {
				listener.onRewardedVideoAdRewarded(new Placement("hintButton"));
			}
			pass(0);
			// One callback alone must not reward.
			assertEquals(0, log("native").size());
			if (closedFirst) {
				listener.onRewardedVideoAdRewarded(new Placement("hintButton"));
			} else {
				listener.onRewardedVideoAdClosed();
			}
			pass(0);
			assertEquals(Arrays.asList("handleRewardVideoSuccess()"), log("native"));
		}
	}
}
