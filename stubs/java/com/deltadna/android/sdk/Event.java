/*
 * Stand-in for deltaDNA's Event (com.deltadna.android.sdk), which is not served here: a name with its
 * parameters in the order they were put.
 */
package com.deltadna.android.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class Event<T> {

	private final String mName;
	private final JSONObject mParams = new JSONObject();

	public Event(String name) {
		mName = name;
	}

	public Event<T> putParam(String key, Object value) {
		try {
			mParams.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return this;
	}

	@Override
	public String toString() {
		return mName + " " + mParams;
	}
}
