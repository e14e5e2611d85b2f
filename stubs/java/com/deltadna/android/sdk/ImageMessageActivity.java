/*
 * Stand-in for deltaDNA's ImageMessageActivity (com.deltadna.android.sdk), which is not served here.
 * It shows the image message as one solid placeholder; a tap on it gives the image's "action"
 * ({"type": "action" or "link", "value", "extra"}) as the result, and back cancels.
 */
package com.deltadna.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.deltadna.android.sdk.listeners.ImageMessageResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageMessageActivity extends Activity {

	static final String EXTRA_IMAGE = "image";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JSONObject image;
		try {
			image = new JSONObject(getIntent().getStringExtra(EXTRA_IMAGE));
		} catch (JSONException e) {
			image = new JSONObject();
		}
		final JSONObject action = image.optJSONObject("action") != null ? image.optJSONObject("action") : new JSONObject();

		View placeholder = new View(this);
		placeholder.setBackgroundColor(Color.rgb(0x1e, 0x88, 0xe5));
		placeholder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setResult(RESULT_OK, new Intent()
						.putExtra("type", action.optString("type"))
						.putExtra("value", action.optString("value"))
						.putExtra("extra", action.optString("extra")));
				finish();
			}
		});
		setContentView(placeholder);
	}

	public static void handleResult(int resultCode, Intent data, ImageMessageResultListener listener) {
		String type = resultCode == RESULT_OK && data != null ? data.getStringExtra("type") : "";
		if ("action".equals(type)) {
			listener.onAction(data.getStringExtra("value"), data.getStringExtra("extra"));
		} else if ("link".equals(type)) {
			listener.onLink(data.getStringExtra("value"), data.getStringExtra("extra"));
		} else {
			listener.onCancelled();
		}
	}
}
