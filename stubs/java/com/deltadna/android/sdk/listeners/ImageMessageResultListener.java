/*
 * Stand-in for deltaDNA's ImageMessageResultListener (com.deltadna.android.sdk.listeners), which is
 * not served here: told what the player did with an image message.
 */
package com.deltadna.android.sdk.listeners;

public interface ImageMessageResultListener {
	void onAction(String value, String extra);

	void onLink(String value, String extra);

	void onCancelled();
}
