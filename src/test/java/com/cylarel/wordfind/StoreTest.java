/*
 * Checks the Play side of AppActivity as the native game reaches it through JNIHelper. It covers
 * billing, interstitials, the banner, achievements, store pages, consent, mail sharing, user-data
 * requests and lifecycle forwarding. Most calls are posted, so each check first lets the main
 * looper run, with pass or started, and then reads the started intents or the tagged logs.
 */
package com.cylarel.wordfind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.AccessToken;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class StoreTest extends GameCase {

	private Intent started() {
		// One second covers posted work before the next started activity is read; null means none
		// was started.
		pass(1);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void purchaseIsAnsweredUnpaidAndABoughtItemReachesTheGame() {
		// Making the billing processor in onCreate binds to the Play Store's billing service.
		assertEquals("com.android.vending", shadowOf(activity.getApplication()).getNextStartedService().getPackage());
		JNIHelper.startPurchase("hints_10", "player-7");
		JNIHelper.restorePurchase();
		// Neither call opens an activity or tells the game anything, as no purchase flow or owned
		// product comes back.
		assertNull(started());
		assertEquals(Collections.singletonList("handlePromptConsent()"), log("native"));
		// Calling the billing callback directly acts as a completed purchase.
		activity.onProductPurchased("hints_10", null);
		pass(0);
		assertEquals("handlePurchaseSuccess(hints_10)", log("native").get(1));
	}

	@Test
	public void fullscreenAdShowsAReadyInterstitialAndLoadsTheNext() {
		JNIHelper.showFullscreenAd();
		pass(0);
		// Entries 3 and 4 follow those the launch writes; the next interstitial is loaded right
		// after the show.
		assertEquals(Arrays.asList("showInterstitial", "loadInterstitial"), log("ironSource").subList(3, 5));
	}

	@Test
	public void bannerLoadsShowsAndHidesAtTheBottomOfTheAdContainer() {
		float density = activity.getResources().getDisplayMetrics().density;
		JNIHelper.showBannerAd();
		pass(0);
		// Visibility is reported before the load callback gives the size; replace(".0", "") turns
		// whole sizes such as 100.0 into 100 to match the native log.
		assertEquals(Arrays.asList("handlePromptConsent()", "handleBannerAdVisible(true)",
				String.format("handleBannerAdLoaded(%s, %s)", 50 * density, 320 * density).replace(".0", "")), log("native"));
		assertEquals(50 * density, JNIHelper.getBannerAdHeight(), 0);
		View banner = activity.adContainer.getChildAt(0);
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
		// hide, show, hide must each report visibility, and no second banner may be added.
		JNIHelper.hideBaneerAd();
		JNIHelper.showBannerAd();
		JNIHelper.hideBaneerAd();
		pass(0);
		assertEquals(Arrays.asList("handleBannerAdVisible(false)", "handleBannerAdVisible(true)", "handleBannerAdVisible(false)"),
				log("native").subList(3, 6));
		assertEquals(1, activity.adContainer.getChildCount());
		// Once hidden, the banner's height reads 0.
		assertEquals(0, JNIHelper.getBannerAdHeight(), 0);
	}

	@Test
	public void achievementsUnlockByIndexAndOpenTheirScreen() {
		JNIHelper.completeAchievement(0);
		// Index 9 must map to a different achievement ID from index 0.
		JNIHelper.completeAchievement(9);
		assertEquals(Arrays.asList("unlock YOUR_ACHIEVEMENT_ID_WINNER_WINNER", "unlock YOUR_ACHIEVEMENT_ID_SOCIAL_MEDIA_MASTER"), log("Play Games"));
		JNIHelper.showAchievements();
		pass(0);
		ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", screen.intent.getAction());
	}

	@Test
	public void storePagesOpenForRatingAndMoreApps() {
		JNIHelper.onRateApp();
		assertEquals(Uri.parse("market://details?id=com.cylarel.wordfind"), started().getData());
		JNIHelper.moreApps();
		// moreApps opens the developer page on the Play Store web site.
		assertEquals(Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"), started().getData());
	}

	@Test
	public void consentIsPromptedUntilAChoiceIsStored() {
		JNIHelper.notifyConsent(0);
		JNIHelper.notifyConsent(1);
		// Index 0 gives consent and index 1 withholds it.
		assertEquals(Arrays.asList("setConsent true", "setConsent false"), log("ironSource").subList(3, 5));
		Robolectric.buildActivity(AppActivity.class).setup();
		pass(0);
		// A new activity after a stored choice must not prompt, so the launch's prompt stays the
		// only one.
		assertEquals(Collections.singletonList("handlePromptConsent()"), log("native"));
	}

	@Test
	public void shareByMailSendsTheMessageAndTracksIt() {
		JNIHelper.shareEmail();
		Intent send = started();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The mail text is the home share message, a space, then the share link.
		assertEquals(activity.getString(R.string.share_message_home) + " " + activity.getString(R.string.share_link),
				send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Arrays.asList("logCustom Share {Shared Items=menu-share}"), log("Answers"));
	}

	@Test
	public void platformAndCountry() {
		assertEquals(2, JNIHelper.getPlatform());
		assertEquals("US", JNIHelper.getCountryCode());
	}

	@Test
	public void userDataRequestCarriesTheIdsOrNotAvailable() {
		JNIHelper.requestUserData();
		// Each ID with no value available is sent as NOT_AVAILABLE.
		assertEquals("https://datarequest.example/?kochavaid=NOT_AVAILABLE&ddnaid=NOT_AVAILABLE&idfa=NOT_AVAILABLE"
				+ "&fbid=NOT_AVAILABLE&package=com.cylarel.wordfind&os=ANDROID", started().getDataString());
		AccessToken.setCurrentAccessToken(new AccessToken("42", Collections.<String>emptyList(), new Date()));
		JNIHelper.requestUserData();
		// With a current Facebook token, its user ID fills fbid.
		assertTrue(started().getDataString().contains("&fbid=42&"));
	}

	@Test
	public void lifecycleReachesIronSourceAndDestroyStopsDeltaDNA() {
		controller.pause().resume();
		assertEquals(Arrays.asList("onPause", "onResume"), log("ironSource").subList(3, 5));
		controller.pause().stop().destroy();
		assertTrue(log("deltaDNA").contains("stopSdk"));
		// Destroy stops deltaDNA and clears the static instance.
		assertNull(GameActivity.getInstance());
		// Banner calls after destroy must not throw.
		JNIHelper.showBannerAd();
		JNIHelper.hideBaneerAd();
	}
}
