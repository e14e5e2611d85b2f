/*
 * Stand-in for Fabric's Answers (com.crashlytics.android.answers), which is not served here: it logs
 * each custom event that it is sent, with its attributes, under the tag "Answers".
 */
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

	private static final Answers INSTANCE = new Answers();

	public static Answers getInstance() {
		return INSTANCE;
	}

	public void logCustom(CustomEvent event) {
		Log.i("Answers", "logCustom " + event);
	}
}
