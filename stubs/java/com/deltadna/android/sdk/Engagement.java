/*
 * Stand-in for deltaDNA's Engagement (com.deltadna.android.sdk), which is not served here: a request
 * at a decision point with its parameters, and Engage's JSON answer once DDNA has it.
 */
package com.deltadna.android.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class Engagement<T> extends Event<T> {

	private final String mDecisionPoint;
	private JSONObject mJson;

	public Engagement(String decisionPoint) {
		super(decisionPoint);
		mDecisionPoint = decisionPoint;
	}

	/** Takes Engage's answer; null or malformed JSON leaves the engagement unsuccessful. */
	void answer(String json) {
		try {
			mJson = json == null ? null : new JSONObject(json);
		} catch (JSONException e) {
			mJson = null;
		}
	}

	public boolean isSuccessful() {
		return mJson != null;
	}

	public JSONObject getJson() {
		return mJson;
	}

	public String getDecisionPoint() {
		return mDecisionPoint;
	}
}
