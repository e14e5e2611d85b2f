/*
 * Stand-in for the deltaDNA SDK (com.deltadna.android.sdk), which is not served here. What it would
 * send to deltaDNA it logs under the tag "deltaDNA". Engage answers a decision point from CAMPAIGNS,
 * the JSON that a run or a test gives for it; with none given the request fails.
 */
package com.deltadna.android.sdk;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.deltadna.android.sdk.listeners.EngageListener;

import java.util.HashMap;
import java.util.Map;

public class DDNA {

	/** Engage's answer, as JSON text, for each decision point that has a campaign. */
	public static final Map<String, String> CAMPAIGNS = new HashMap<>();

	private static DDNA sInstance;

	private final Configuration mConfiguration;
	private final Settings mSettings = new Settings();
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private DDNA(Configuration configuration) {
		mConfiguration = configuration;
	}

	public static DDNA initialise(Configuration configuration) {
		sInstance = new DDNA(configuration);
		return sInstance;
	}

	public static DDNA instance() {
		if (sInstance == null) {
			throw new IllegalStateException("deltaDNA is not initialised");
		}
		return sInstance;
	}

	public Settings getSettings() {
		return mSettings;
	}

	public void startSdk() {
		Log.i("deltaDNA", "startSdk " + mConfiguration.mEnvironmentKey + " " + mConfiguration.mCollectUrl
				+ " " + mConfiguration.mEngageUrl + " clientVersion " + mConfiguration.mClientVersion);
		SharedPreferences preferences = mConfiguration.mApplication.getSharedPreferences("deltaDNA", 0);
		if (!preferences.getBoolean("started", false)) {
			preferences.edit().putBoolean("started", true).apply();
			if (mSettings.mOnFirstRunSendNewPlayerEvent) {
				recordEvent(new Event<>("newPlayer"));
			}
		}
	}

	public void stopSdk() {
		Log.i("deltaDNA", "stopSdk");
	}

	public void recordEvent(Event<?> event) {
		Log.i("deltaDNA", "recordEvent " + event);
	}

	public void requestEngagement(final Engagement<?> engagement, final EngageListener listener) {
		Log.i("deltaDNA", "requestEngagement " + engagement);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				engagement.answer(CAMPAIGNS.get(engagement.getDecisionPoint()));
				listener.onCompleted(engagement);
			}
		});
	}

	public static class Configuration {

		final Application mApplication;
		final String mEnvironmentKey;
		final String mCollectUrl;
		final String mEngageUrl;
		String mClientVersion;

		public Configuration(Application application, String environmentKey, String collectUrl, String engageUrl) {
			mApplication = application;
			mEnvironmentKey = environmentKey;
			mCollectUrl = collectUrl;
			mEngageUrl = engageUrl;
		}

		public Configuration clientVersion(String clientVersion) {
			mClientVersion = clientVersion;
			return this;
		}
	}

	public static class Settings {

		boolean mOnFirstRunSendNewPlayerEvent = true;

		public void setOnFirstRunSendNewPlayerEvent(boolean send) {
			mOnFirstRunSendNewPlayerEvent = send;
		}
	}
}
