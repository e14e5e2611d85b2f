/*
 * Stand-in for Facebook's AppEventsLogger (com.facebook.appevents), a service that is not rebuilt
 * here: logs each app event, with its parameters, under the tag "Facebook".
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logEvent(String eventName) {
		Log.i("Facebook", "logEvent " + eventName);
	}

	public void logEvent(String eventName, Bundle parameters) {
		StringBuilder line = new StringBuilder("logEvent " + eventName);
		for (String key : parameters.keySet()) {
			line.append(' ').append(key).append('=').append(parameters.get(key));
		}
		Log.i("Facebook", line.toString());
	}
}
