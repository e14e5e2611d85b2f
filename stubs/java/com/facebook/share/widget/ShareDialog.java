/*
 * Stand-in for Facebook's ShareDialog (com.facebook.share.widget), a service that is not rebuilt
 * here: show starts the action com.facebook.SHARE with the link as its data.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

	public static void show(Activity activity, ShareLinkContent content) {
		Log.i("Facebook", "share " + content.contentUrl);
		activity.startActivity(new Intent("com.facebook.SHARE", content.contentUrl));
	}
}
