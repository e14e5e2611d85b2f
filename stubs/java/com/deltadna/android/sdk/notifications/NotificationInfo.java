/*
 * Stand-in for deltaDNA's NotificationInfo (com.deltadna.android.sdk.notifications), which is not
 * served here: the push message that a notification shows.
 */
package com.deltadna.android.sdk.notifications;

public class NotificationInfo {

	public final PushMessage message;

	NotificationInfo(PushMessage message) {
		this.message = message;
	}
}
