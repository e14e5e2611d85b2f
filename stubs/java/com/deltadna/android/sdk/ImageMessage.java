/*
 * Stand-in for deltaDNA's ImageMessage (com.deltadna.android.sdk), which is not served here. An
 * engagement whose answer has an "image" object makes one; its art is a plain placeholder, so prepare
 * fetches nothing, and show starts ImageMessageActivity for a result.
 */
package com.deltadna.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

public class ImageMessage {

	public interface PrepareListener {
		void onPrepared(ImageMessage imageMessage);

		void onError(Throwable e);
	}

	private final JSONObject mImage;

	private ImageMessage(JSONObject image) {
		mImage = image;
	}

	public static ImageMessage create(Engagement<?> engagement) {
		JSONObject json = engagement.getJson();
		JSONObject image = json == null ? null : json.optJSONObject("image");
		return image == null ? null : new ImageMessage(image);
	}

	public void prepare(final PrepareListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onPrepared(ImageMessage.this);
			}
		});
	}

	public void show(Activity activity, int requestCode) {
		Log.i("deltaDNA", "show image message " + mImage);
		activity.startActivityForResult(new Intent(activity, ImageMessageActivity.class)
				.putExtra(ImageMessageActivity.EXTRA_IMAGE, mImage.toString()), requestCode);
	}
}
