package com.cylarel.wordfind;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.deltadna.android.sdk.DDNA;
import com.deltadna.android.sdk.Event;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * Base activity shared by store-specific subclasses, which supply ads, purchases, achievements and
 * consent handling.
 */
public abstract class GameActivity extends SocialImplActivity  {

	enum ACHIEVEMENTS {
		WINNER_WINNER,
		I_GET_BY,
		WORD_SMITH,
		REGULAR,
		MATHEMATICAL,
		NOVELIST,
		TOO_EASY,
		ONE_DOWN,
		WORD_TRAVELER,
		SOCIAL_MEDIA_MASTER
	}

	protected RelativeLayout adContainer;

	/**
	 * Set in onCreate and cleared in onDestroy, so it is null outside that window. JNIHelper reads
	 * it on every call.
	 */
	static GameActivity mInstance;
	public static GameActivity getInstance() {
		return mInstance;
	}

	/**
	 * Counts the closed and rewarded callbacks since the last showRewardVideo. The reward is sent
	 * when this reaches 2.
	 */
	private int mRewardVideoSuccessCount = 0;
	private String mVideoAdPlacement = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInstance = this;

		RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		adContainer = new RelativeLayout(this);
		// Full-screen overlay added on top of the game view to hold ad views.
		addContentView(adContainer, adViewParams);

		// The listener is registered before init so no rewarded-video callback is missed.
		IronSource.setRewardedVideoListener(mRewardedVideoListener);
		IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER);
	}

	public void showMoreApps() {

		// Posted to the UI thread because callers arrive from native code.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
				GameActivity.this.startActivity(browserIntent);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After this, JNIHelper calls that dereference the instance throw, except the banner
		// calls, which catch the exception.
		mInstance = null;
	}


	@Override
	public void onPause() {
		super.onPause();
		IronSource.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		IronSource.onResume(this);
		// Checks for a pending deep link 4000 ms after every resume.
		openDeepLink(4000);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	public abstract float getAdBannerHeight();

	public abstract void startPurchase(String sku, String developerPayload);

	public abstract void showFullscreenAd();

	public abstract void showBannerAd();

	public abstract void hideBannerAd();

	public abstract void showAchievements();

	public abstract void restorePurchase();

	public abstract void completeAchievement(final int achievement);

	public abstract void rateApp();

	public abstract void handleConsent(int index);


	public void showRewardVideo(final String placement) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {

				// Reset on each show. The placement is recorded in the videoAdView event, and the
				// counter restarts so rewards from an earlier video don't carry over.
				mVideoAdPlacement = placement;
				mRewardVideoSuccessCount = 0;

				IronSource.showRewardedVideo();
			}
		});
	}

	protected void handlePurchaseSuccess(final String sku) {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				JNIHelper.handlePurchaseSuccess(sku);
			}
		});
	}

	private RewardedVideoListener mRewardedVideoListener = new RewardedVideoListener() {
		/**
		 * Invoked when the RewardedVideo ad view has opened.
		 */
		@Override
		public void onRewardedVideoAdOpened() {

		}

		/**
		 * Invoked when the RewardedVideo ad view is about to be closed.
		 * The reward is granted once both this and onRewardedVideoAdRewarded have fired.
		 */
		@Override
		public void onRewardedVideoAdClosed() {
			// The order of closed and rewarded does not matter. For example, rewarded then closed
			// gives 1 and then 2, so the reward goes out on close.
			mRewardVideoSuccessCount++;

			if(mRewardVideoSuccessCount > 1) {
				runOnGLThread(new Runnable() {
					@Override
					public void run() {
						JNIHelper.handleRewardVideoSuccess();
					}
				});
			}

		}

		/**
		 * Invoked when there is a change in the ad availability status.
		 *
		 * @param - available - value will change to true when rewarded videos are available.
		 *          You can then show the video by calling showRewardedVideo().
		 *          Value will change to false when no videos are available.
		 */
		@Override
		public void onRewardedVideoAvailabilityChanged(boolean available) {

		}

		/**
		 * Invoked when the video ad starts playing.
		 */
		@Override
		public void onRewardedVideoAdStarted() {

		}

		/**
		 * Invoked when the video ad finishes playing.
		 */
		@Override
		public void onRewardedVideoAdEnded() {

		}

		/**
		 * Invoked when the user completed the video and should be rewarded.
		 *
		 * @param - placement - the Placement the user completed a video from.
		 */
		@Override
		public void onRewardedVideoAdRewarded(Placement placement) {

			mRewardVideoSuccessCount++;

			if(mRewardVideoSuccessCount > 1) {
				runOnGLThread(new Runnable() {
					@Override
					public void run() {
						JNIHelper.handleRewardVideoSuccess();
					}
				});
			}

			// Recorded on every rewarded callback, whether or not the reward was granted yet.
			Event<?> event = new Event<>("videoAdView");
			event.putParam("videoViewTimestamp",getUTCTimestamp());
			event.putParam("videoTriggeredBy",mVideoAdPlacement);

			DDNA.instance().recordEvent(event);

			trackEvent("Rewarded Video View",null,true);
		}

		/**
		 * Invoked when RewardedVideo failed to show
		 *
		 * @param error - reason for show failure
		 */
		@Override
		public void onRewardedVideoAdShowFailed(IronSourceError error) {

		}

		/**
		 * Invoked when the end user clicked on the RewardedVideo ad
		 */
		@Override
		public void onRewardedVideoAdClicked(Placement placement) {

		}
	};


	/**
	 * Hands the stored pendingDeepLink to native code once, then clears it. An empty value means
	 * there is none. Both onResume and the notification receiver call this, and whichever run
	 * comes first consumes the link.
	 */
	public void openDeepLink(int delay) {

		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				final String deepLink = pref.getString("pendingDeepLink", "");

				if(!TextUtils.isEmpty(deepLink)) {
					runOnGLThread(new Runnable() {
						@Override
						public void run() {
							JNIHelper.handleDDNADeepLink(deepLink);
						}
					});

					pref.edit().putString("pendingDeepLink", "").apply();
				}
			}
		}, delay);
	}

}
