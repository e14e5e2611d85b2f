/*
 * Stand-in for Facebook's GraphResponse (com.facebook), a sign-in service that is not rebuilt here:
 * the Graph's JSON answer, or its error.
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

	private final JSONObject mJSONObject;
	private final FacebookException mError;

	GraphResponse(JSONObject json, FacebookException error) {
		mJSONObject = json;
		mError = error;
	}

	public JSONObject getJSONObject() {
		return mJSONObject;
	}

	public FacebookException getError() {
		return mError;
	}
}
