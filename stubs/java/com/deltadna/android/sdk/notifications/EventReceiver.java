/*
 * Stand-in for deltaDNA's notification EventReceiver (com.deltadna.android.sdk.notifications), which is
 * not served here. It dispatches deltaDNA's notification broadcasts (ACTION_PREFIX + REGISTERED,
 * REGISTRATION_FAILED, MESSAGE_RECEIVED, NOTIFICATION_POSTED, NOTIFICATION_OPENED or
 * NOTIFICATION_DISMISSED) to its hooks; the broadcast's string extras are the push message's data.
 */
package com.deltadna.android.sdk.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class EventReceiver extends BroadcastReceiver {

	public static final String ACTION_PREFIX = "com.deltadna.android.sdk.notifications.";

	@Override
	public void onReceive(Context context, Intent intent) {
		Map<String, String> data = new HashMap<>();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				data.put(key, String.valueOf(extras.get(key)));
			}
		}
		PushMessage message = new PushMessage(data);
		NotificationInfo info = new NotificationInfo(message);

		switch (intent.getAction().substring(ACTION_PREFIX.length())) {
			case "REGISTERED":
				onRegistered(context, data.get("registration_id"));
				break;
			case "REGISTRATION_FAILED":
				onRegistrationFailed(context, new Exception(data.get("error")));
				break;
			case "MESSAGE_RECEIVED":
				onMessageReceived(context, message);
				break;
			case "NOTIFICATION_POSTED":
				onNotificationPosted(context, info);
				break;
			case "NOTIFICATION_OPENED":
				onNotificationOpened(context, info);
				break;
			case "NOTIFICATION_DISMISSED":
				onNotificationDismissed(context, info);
				break;
		}
	}

	protected void onRegistered(Context context, String registrationId) {
	}

	protected void onRegistrationFailed(Context context, Throwable error) {
	}

	protected void onMessageReceived(Context context, PushMessage message) {
	}

	protected void onNotificationPosted(Context context, NotificationInfo info) {
	}

	protected void onNotificationOpened(Context context, NotificationInfo info) {
	}

	protected void onNotificationDismissed(Context context, NotificationInfo info) {
	}
}
