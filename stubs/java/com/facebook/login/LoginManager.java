/*
 * Stand-in for Facebook's LoginManager (com.facebook.login), a sign-in service that is not rebuilt
 * here. A login starts the action com.facebook.LOGIN for a result; a RESULT_OK that carries an
 * AccessToken (extra named after its class) becomes the current token and the callback's success.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

	static final int REQUEST_CODE = 0x10f;

	private static final LoginManager INSTANCE = new LoginManager();

	public static LoginManager getInstance() {
		return INSTANCE;
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
		callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
			@Override
			public void onActivityResult(int resultCode, Intent data) {
				AccessToken token = data == null ? null : (AccessToken) data.getSerializableExtra(AccessToken.class.getName());
				if (resultCode == Activity.RESULT_OK && token != null) {
					AccessToken.setCurrentAccessToken(token);
					callback.onSuccess(new LoginResult());
				} else if (resultCode == Activity.RESULT_CANCELED) {
					callback.onCancel();
				} else {
					callback.onError(new FacebookException("login failed"));
				}
			}
		});
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		Log.i("Facebook", "logIn " + permissions);
		activity.startActivityForResult(new Intent("com.facebook.LOGIN")
				.putStringArrayListExtra("permissions", new ArrayList<>(permissions)), REQUEST_CODE);
	}

	public void logOut() {
		Log.i("Facebook", "logOut");
		AccessToken.setCurrentAccessToken(null);
	}
}
