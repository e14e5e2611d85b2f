/*
 * Stand-in for the ironSource mediation SDK (com.ironsource.mediationsdk), an ad service that is not
 * served here. What it would ask of ironSource it logs under the tag "ironSource". Its ads are plain
 * placeholders that are always at hand: a shown rewarded video calls its listener as a watched video
 * does, a loaded interstitial is ready until shown, and a loaded banner tells its listener.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;

public class IronSource {

	public enum AD_UNIT {
		REWARDED_VIDEO,
		INTERSTITIAL,
		BANNER
	}

	private static final Handler HANDLER = new Handler(Looper.getMainLooper());
	private static RewardedVideoListener sRewardedVideoListener;
	private static boolean sInterstitialReady;

	public static void setRewardedVideoListener(RewardedVideoListener listener) {
		sRewardedVideoListener = listener;
	}

	public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
		Log.i("ironSource", "init " + appKey + " " + Arrays.toString(adUnits));
	}

	public static void onResume(Activity activity) {
		Log.i("ironSource", "onResume");
	}

	public static void onPause(Activity activity) {
		Log.i("ironSource", "onPause");
	}

	public static void setConsent(boolean consent) {
		Log.i("ironSource", "setConsent " + consent);
	}

	public static void showRewardedVideo() {
		Log.i("ironSource", "showRewardedVideo");
		final RewardedVideoListener listener = sRewardedVideoListener;
		HANDLER.post(new Runnable() {
			@Override
			public void run() {
				listener.onRewardedVideoAdOpened();
				listener.onRewardedVideoAdStarted();
				listener.onRewardedVideoAdEnded();
				listener.onRewardedVideoAdRewarded(new Placement("DefaultRewardedVideo"));
				listener.onRewardedVideoAdClosed();
			}
		});
	}

	public static void loadInterstitial() {
		Log.i("ironSource", "loadInterstitial");
		sInterstitialReady = true;
	}

	public static boolean isInterstitialReady() {
		return sInterstitialReady;
	}

	public static void showInterstitial() {
		Log.i("ironSource", "showInterstitial");
		sInterstitialReady = false;
	}

	public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
		return new IronSourceBannerLayout(activity, size);
	}

	public static void loadBanner(final IronSourceBannerLayout banner) {
		Log.i("ironSource", "loadBanner");
		HANDLER.post(new Runnable() {
			@Override
			public void run() {
				banner.mBannerListener.onBannerAdLoaded();
			}
		});
	}
}
