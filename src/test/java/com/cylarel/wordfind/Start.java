package com.cylarel.wordfind;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: launches the Game application and AppActivity as Android does, runs the main looper
 * past the 4 s deep-link check and prints the log. Run it with mvn test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void launch() {
		Robolectric.buildActivity(AppActivity.class).setup();
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			System.out.println(item.tag + ": " + item.msg);
		}
	}
}
