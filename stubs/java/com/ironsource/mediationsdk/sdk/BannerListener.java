/*
 * Stand-in for ironSource's BannerListener (com.ironsource.mediationsdk.sdk), an ad service that is
 * not served here: told when a banner has loaded.
 */
package com.ironsource.mediationsdk.sdk;

public interface BannerListener {
	void onBannerAdLoaded();
}
