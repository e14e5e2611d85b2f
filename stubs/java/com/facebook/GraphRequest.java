/*
 * Stand-in for Facebook's GraphRequest (com.facebook), a sign-in service that is not rebuilt here. It
 * logs each request under the tag "Facebook" and answers a path from PATHS, the JSON that a run or a
 * test gives for it; with no token or no data for the path the answer is an error.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

	/** The Graph's answer, as JSON text, for each path that has one. */
	public static final Map<String, String> PATHS = new HashMap<>();

	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	private final AccessToken mAccessToken;
	private final String mPath;
	private final Callback mCallback;
	private Bundle mParameters = new Bundle();

	private GraphRequest(AccessToken accessToken, String path, Callback callback) {
		mAccessToken = accessToken;
		mPath = path;
		mCallback = callback;
	}

	public static GraphRequest newGraphPathRequest(AccessToken accessToken, String path, Callback callback) {
		return new GraphRequest(accessToken, path, callback);
	}

	public void setParameters(Bundle parameters) {
		mParameters = parameters;
	}

	public void executeAsync() {
		Log.i("Facebook", "GET " + mPath + " fields=" + mParameters.getString("fields"));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mCallback.onCompleted(answer());
			}
		});
	}

	private GraphResponse answer() {
		String data = PATHS.get(mPath);
		try {
			if (mAccessToken != null && data != null) {
				return new GraphResponse(new JSONObject(data), null);
			}
		} catch (JSONException e) {
			data = e.getMessage();
		}
		return new GraphResponse(null, new FacebookException("no Graph answer for " + mPath + ": " + data));
	}
}
