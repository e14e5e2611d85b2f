/*
 * Stand-in for Facebook's AppInviteDialog (com.facebook.share.widget), a service that is not rebuilt
 * here. show starts the action com.facebook.APP_INVITE for a result, and RESULT_OK comes back as the
 * callback's success.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {

	static final int REQUEST_CODE = 0x110;

	public static class Result {
	}

	private final Activity mActivity;

	public AppInviteDialog(Activity activity) {
		mActivity = activity;
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Result> callback) {
		callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
			@Override
			public void onActivityResult(int resultCode, Intent data) {
				if (resultCode == Activity.RESULT_OK) {
					callback.onSuccess(new Result());
				} else {
					callback.onCancel();
				}
			}
		});
	}

	public void show(AppInviteContent content) {
		Log.i("Facebook", "app invite " + content.applinkUrl + " " + content.previewImageUrl);
		mActivity.startActivityForResult(new Intent("com.facebook.APP_INVITE")
				.putExtra("applink_url", content.applinkUrl)
				.putExtra("preview_image_url", content.previewImageUrl), REQUEST_CODE);
	}
}
