/*
 * Stand-in for deltaDNA's EngageListener (com.deltadna.android.sdk.listeners), which is not served
 * here: told of Engage's answer to a request.
 */
package com.deltadna.android.sdk.listeners;

import com.deltadna.android.sdk.Engagement;

public interface EngageListener {
	void onCompleted(Engagement engagement);

	void onError(Throwable e);
}
