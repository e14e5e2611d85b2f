/*
 * Stand-in for deltaDNA's PushMessage (com.deltadna.android.sdk.notifications), which is not served
 * here: the data map of a push message.
 */
package com.deltadna.android.sdk.notifications;

import java.util.Map;

public class PushMessage {

	public final Map<String, String> data;

	PushMessage(Map<String, String> data) {
		this.data = data;
	}
}
