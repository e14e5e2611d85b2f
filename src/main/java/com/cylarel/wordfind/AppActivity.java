/*
 * Passes the native game's store, ad, achievement, rating and consent requests to Google Play
 * billing, ironSource and Google Play Games. Most requests are posted through mHandler. Answers go
 * back to the game through JNIHelper, mostly via runOnGLThread, while bought products go through
 * handlePurchaseSuccess. The billing processor is made in onCreate and the banner on the first
 * showBannerAd, and later calls rely on them. The consent choice is kept in the default shared
 * preferences, so onCreate prompts only until one is stored.
 */
package com.cylarel.wordfind;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.OnSuccessListener;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.sdk.BannerListener;

import java.util.Locale;

/**
 * The Google Play activity: purchases through Google Play billing, ironSource interstitials and
 * banners, Google Play Games achievements, rating on the store page and the ad consent.
 */
public class AppActivity extends GameActivity implements BillingProcessor.IBillingHandler {

	/**
	 * Request code for the achievements screen; its result still passes through onActivityResult,
	 * where the billing processor sees it first.
	 */
	private static final int ACHIEVEMENTS_REQUEST_CODE = 9003;

	/**
	 * Set in onCreate; startPurchase, restorePurchase, onPurchaseHistoryRestored and
	 * onActivityResult all dereference it, so none may run before onCreate.
	 */
	private BillingProcessor mBillingProcessor;
	/**
	 * Null until the first showBannerAd, then reused: later shows and hides only toggle its
	 * visibility, so adContainer keeps a single banner.
	 */
	private IronSourceBannerLayout mBanner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBillingProcessor = new BillingProcessor(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", this);
		// Starts loading an interstitial at launch so one can be ready for the first
		// showFullscreenAd.
		IronSource.loadInterstitial();

		// The game asks the player for the ad consent until a choice is stored.
		if (!PreferenceManager.getDefaultSharedPreferences(this).contains("consent")) {
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					JNIHelper.handlePromptConsent();
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing processor gets the first look at every result; only results it does not
		// claim reach the superclass.
		if (!mBillingProcessor.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private float pixels(int dp) {
		// Converts dp to pixels by the screen density, e.g. 50 dp at density 2.0 gives 100 px.
		return dp * getResources().getDisplayMetrics().density;
	}

	/**
	 * The banner's height in pixels, or 0 while none shows.
	 */
	@Override
	public float getAdBannerHeight() {
		// Gives a height only while the banner is VISIBLE; a hidden (GONE) or never-created banner
		// gives 0.
		return mBanner != null && mBanner.getVisibility() == View.VISIBLE ? pixels(ISBannerSize.BANNER.getHeight()) : 0;
	}

	@Override
	public void startPurchase(final String sku, final String developerPayload) {
		// The purchase flow is started from a posted runnable; a bought product comes back later
		// through onProductPurchased.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mBillingProcessor.purchase(AppActivity.this, sku, developerPayload);
			}
		});
	}

	@Override
	public void restorePurchase() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mBillingProcessor.loadOwnedPurchasesFromGoogle();
				// Reports every product the processor lists as owned, through the same path as a
				// new purchase, so each restore reports the same SKUs again.
				onPurchaseHistoryRestored();
			}
		});
	}

	@Override
	public void onProductPurchased(String productId, TransactionDetails details) {
		handlePurchaseSuccess(productId);
	}

	@Override
	public void onPurchaseHistoryRestored() {
		for (String sku : mBillingProcessor.listOwnedProducts()) {
			handlePurchaseSuccess(sku);
		}
	}

	@Override
	public void onBillingError(int errorCode, Throwable error) {
	}

	@Override
	public void onBillingInitialized() {
	}

	@Override
	public void showFullscreenAd() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Shows only an interstitial that has finished loading; either way it then starts
				// the next load so a later call can find one ready.
				if (IronSource.isInterstitialReady()) {
					IronSource.showInterstitial();
				}
				IronSource.loadInterstitial();
			}
		});
	}

	/**
	 * Creates and loads the banner at the bottom of adContainer on the first call, then shows it.
	 */
	@Override
	public void showBannerAd() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mBanner == null) {
					mBanner = IronSource.createBanner(AppActivity.this, ISBannerSize.BANNER);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params.addRule(RelativeLayout.CENTER_HORIZONTAL);
					// Added bottom-centred at its natural size, per the two rules above.
					adContainer.addView(mBanner, params);
					mBanner.setBannerListener(new BannerListener() {
						@Override
						public void onBannerAdLoaded() {
							// Reports the fixed BANNER size in pixels, not the measured view; e.g.
							// 320 x 50 dp at density 2 gives 640 x 100.
							final float height = pixels(ISBannerSize.BANNER.getHeight());
							final float width = pixels(ISBannerSize.BANNER.getWidth());
							runOnGLThread(new Runnable() {
								@Override
								public void run() {
									JNIHelper.handleBannerAdLoaded(height, width);
								}
							});
						}
					});
					IronSource.loadBanner(mBanner);
				}
				// Runs on every call, the first included, so the game hears
				// handleBannerAdVisible(true) before the load callback reports the size.
				setBannerVisible(true);
			}
		});
	}

	@Override
	public void hideBannerAd() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// setBannerVisible dereferences mBanner, so a hide before any show does nothing.
				if (mBanner != null) {
					setBannerVisible(false);
				}
			}
		});
	}

	private void setBannerVisible(final boolean visible) {
		// Changes the view first and then tells the game; callers must make sure mBanner exists.
		mBanner.setVisibility(visible ? View.VISIBLE : View.GONE);
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				JNIHelper.handleBannerAdVisible(visible);
			}
		});
	}

	@Override
	public void showAchievements() {
		// The screen opens only once Play Games has returned its intent, inside the success
		// listener.
		PlayGames.getAchievementsClient(this).getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
			@Override
			public void onSuccess(Intent intent) {
				startActivityForResult(intent, ACHIEVEMENTS_REQUEST_CODE);
			}
		});
	}

	/**
	 * Unlocks ACHIEVEMENTS.values()[achievement], whose ID is the string resource named after it.
	 */
	@Override
	public void completeAchievement(final int achievement) {
		// Locale.US keeps the lowercasing independent of the device locale; an index outside
		// ACHIEVEMENTS.values() throws ArrayIndexOutOfBoundsException.
		String name = "achievement_" + ACHIEVEMENTS.values()[achievement].name().toLowerCase(Locale.US);
		// Looks the ID up by resource name at run time, so each enum constant needs a matching
		// achievement_ string resource.
		String id = getString(getResources().getIdentifier(name, "string", getPackageName()));
		PlayGames.getAchievementsClient(this).unlock(id);
	}

	@Override
	public void rateApp() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Opens this package's store page through a market: URI.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
			}
		});
	}

	/**
	 * Stores the player's choice and gives it to ironSource; index 0 is consent given.
	 */
	@Override
	public void handleConsent(int index) {
		// Any stored index ends the prompt, since onCreate only checks that the key exists;
		// ironSource is told consent only for index 0.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("consent", index).apply();
		IronSource.setConsent(index == 0);
	}
}
