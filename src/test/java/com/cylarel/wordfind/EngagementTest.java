/*
 * Drives deltaDNA engagements from the native side and checks what the game is told. DDNA answers
 * each request from CAMPAIGNS in a runnable posted to the main looper, so each test runs pass
 * before reading the logs. A heading with a message becomes handleDDNATextMessage and parameters
 * become handleGameParameterChanged. An image opens ImageMessageActivity, whose action or link
 * comes back through the activity result.
 */
package com.cylarel.wordfind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.deltadna.android.sdk.DDNA;
import com.deltadna.android.sdk.ImageMessageActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class EngagementTest extends GameCase {

	@Test
	public void engagementAnswerReachesTheGame() {
		DDNA.CAMPAIGNS.put("levelEnd", "{\"heading\":\"Well done\",\"message\":\"Try the next pack\",\"parameters\":{\"hints\":3}}");
		JNIHelper.engagementWithDecisionPoint("levelEnd", "{\"level\":7}");
		// pass(0) runs the answer that DDNA posted to the main looper.
		pass(0);
		assertTrue(log("deltaDNA").contains("requestEngagement levelEnd {\"level\":7}"));
		assertEquals(Arrays.asList("handlePromptConsent()", "handleDDNATextMessage(Well done, Try the next pack)",
				"handleGameParameterChanged(levelEnd, {\"hints\":3})"), log("native"));
	}

	@Test
	public void partialFailedAndParameterlessEngagements() {
		DDNA.CAMPAIGNS.put("menu", "{\"heading\":\"Only a heading\"}");
		JNIHelper.engagementWithDecisionPoint("menu", "");
		JNIHelper.engagementWithDecisionPoint("menu", "{level:");
		JNIHelper.engagementWithDecisionPoint("noCampaign", "");
		pass(0);
		// Starting at 1 skips the startSdk entry; an empty and a malformed parameter string are
		// both sent as {}.
		assertEquals(Arrays.asList("requestEngagement menu {}", "requestEngagement menu {}", "requestEngagement noCampaign {}"),
				log("deltaDNA").subList(1, 4));
		// A heading alone, a malformed request and a decision point without a campaign give the
		// game nothing.
		assertEquals(Collections.singletonList("handlePromptConsent()"), log("native"));
	}

	/** Shows the image message of the campaign, taps it, or goes back, and hands the result back. */
	private void answerImageMessage(String action, boolean tap) {
		DDNA.CAMPAIGNS.put("shop", "{\"image\":{\"action\":" + action + "}}");
		JNIHelper.engagementWithDecisionPoint("shop", "");
		pass(0);
		ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
		// The image message is started for a result, and that result carries the player's choice
		// back.
		assertEquals(701, shown.requestCode);
		Activity image = Robolectric.buildActivity(ImageMessageActivity.class, shown.intent).setup().get();
		// Clicking the first child of the content view picks the message's action; without a click
		// no choice is made.
		if (tap) {
			((ViewGroup) image.findViewById(android.R.id.content)).getChildAt(0).performClick();
		}
		Intent result = shadowOf(image).getResultIntent();
		// Hands the image activity's result code and intent back to the game activity as Android
		// would.
		shadowOf(activity).receiveResult(shown.intent, shadowOf(image).getResultCode(), result);
	}

	@Test
	public void imageMessageActionLinkAndCancel() {
		answerImageMessage("{\"type\":\"action\",\"value\":\"openShop\"}", true);
		pass(0);
		assertEquals("handleDDNAImageMessageAction(openShop)", log("native").get(1));
		answerImageMessage("{\"type\":\"link\",\"value\":\"wordfind://pack/2\"}", true);
		// A link action reaches the game after two seconds: nothing at 1.9 s, the deep link at 2.0
		// s.
		pass(1.9);
		assertEquals(2, log("native").size());
		pass(0.1);
		assertEquals("handleDDNADeepLink(wordfind://pack/2)", log("native").get(2));
		answerImageMessage("{\"type\":\"action\",\"value\":\"never\"}", false);
		// Leaving without a click hands nothing to the game, even after three more seconds.
		pass(3);
		assertEquals(3, log("native").size());
	}
}
