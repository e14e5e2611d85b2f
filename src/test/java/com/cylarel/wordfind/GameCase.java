package com.cylarel.wordfind;

import com.deltadna.android.sdk.DDNA;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Launches AppActivity as the start does; the tests then call JNIHelper as the native game would
 * and read what reached the native game's stand-in (tag "native") or a service's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameCase {

	protected ActivityController<AppActivity> controller;
	protected AppActivity activity;

	@Before
	public void launch() {
		DDNA.CAMPAIGNS.clear();
		GraphRequest.PATHS.clear();
		AccessToken.setCurrentAccessToken(null);
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
	}

	/** Lets the given seconds of the game's time pass on the main looper. */
	protected static void pass(double seconds) {
		ShadowLooper.idleMainLooper((long) (seconds * 1000), TimeUnit.MILLISECONDS);
	}

	/** What was logged under the tag. */
	protected static List<String> log(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}
}
