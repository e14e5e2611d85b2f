/*
 * Connects the Cocos2d-x activity to the deltaDNA SDK: it starts and stops the SDK with the
 * activity lifecycle, records analytics events and requests engagements from JSON text, and routes
 * engagement results back into the native game. Engagement responses flow through mEngageListener,
 * which may prepare an image message, then mPrepareListener shows it, and its outcome returns
 * through onActivityResult with DDNA_REQUEST_CODE. Text messages and game parameters go straight
 * to JNIHelper. SDK work is posted to mHandler, which is bound to the thread that builds the
 * activity, while native callbacks are handed to runOnGLThread.
 */
package com.cylarel.wordfind;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.deltadna.android.sdk.DDNA;
import com.deltadna.android.sdk.Engagement;
import com.deltadna.android.sdk.Event;
import com.deltadna.android.sdk.ImageMessage;
import com.deltadna.android.sdk.ImageMessageActivity;
import com.deltadna.android.sdk.listeners.EngageListener;
import com.deltadna.android.sdk.listeners.ImageMessageResultListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class DDNAActivity extends Cocos2dxActivity {

	public Handler mHandler = new Handler();
	/**
	 * Request code used to show image messages; onActivityResult handles only results that carry
	 * it.
	 */
	private static final int DDNA_REQUEST_CODE = 701;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Instantiate deltaDNA SDK.
		DDNA.initialise(new DDNA.Configuration(
				getApplication(),
				"YOUR_DELTADNA_ENVIRONMENT_KEY",
				"https://collectACCOUNT.deltadna.net/collect/api",
				"https://engageACCOUNT.deltadna.net" )
				.clientVersion(BuildConfig.VERSION_NAME));
		// Set before startSdk so that the very first start already runs with the automatic
		// new-player event turned off.
		DDNA.instance().getSettings().setOnFirstRunSendNewPlayerEvent(false);
		DDNA.instance().startSdk();
	}

	@Override
	protected void onDestroy() {
		// Stop the deltaDNA SDK.
		DDNA.instance().stopSdk();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult( requestCode, resultCode, data );
		// Results with any other request code are handled only by super.
		if( requestCode == DDNA_REQUEST_CODE ) {
			// Handle the result of the ImageMessageActivity.
			ImageMessageActivity.handleResult( resultCode, data, new ImageMessageResultListener() {
				// This method is called if the player triggers an action.
				@Override
				public void onAction( final String value, final String extra ) {
					// Native game handlers run on the Cocos2d-x GL thread, so the action value is
					// handed over with runOnGLThread rather than called here.
					runOnGLThread(new Runnable() {
						@Override
						public void run() {
							JNIHelper.handleDDNAImageMessageAction(value);
						}
					});

				}

				// This method is called if the player clicks on a link.
				@Override
				public void onLink( String value, String extra  ) {
					// Links are not sent to the game at once; passDeepLink delivers them after
					// 2000 ms.
					passDeepLink(value);
				}

				// This method is called if the player dismisses the image message.
				@Override
				public void onCancelled() {
				}
			} );
		}

	}

	/**
	 * Records an event named event whose parameter is JSON object text, and each top-level key
	 * becomes an event parameter, e.g. "{\"score\":120}" gives score=120. An empty string records
	 * the event with no parameters, and malformed JSON prints the trace and still records the bare
	 * event.
	 */
	public void trackEventDDNA(final String event, final String parameter) {

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Event<?> someEvent = new Event<>(event);
				// The case-insensitive comparison here works only as a test for the empty string.
				if(!parameter.equalsIgnoreCase("")) {
					try {
						final JSONObject paramList = new JSONObject(parameter);

						Iterator<String> iter = paramList.keys();
						while (iter.hasNext()) {
							String key = iter.next();
							someEvent.putParam(key, paramList.get(key));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				DDNA.instance().recordEvent(someEvent);
			}
		});

	}

	//decision point to request
	public void engagementWithDecisionPoint(final String decisionPoint, final String parameter) {

		// This uses the same JSON-to-parameter copying as trackEventDDNA. The finished engagement
		// is then requested with mEngageListener as the callback, so the reply arrives there.
		mHandler.post(new Runnable() {
			@Override
			public void run() {

				Engagement<?> engagement = new Engagement<>(decisionPoint);

				if(!parameter.equalsIgnoreCase("")) {
					try {
						final JSONObject paramList = new JSONObject(parameter);
						Iterator<String> iter = paramList.keys();
						while (iter.hasNext()) {
							String key = iter.next();
							engagement.putParam(key, paramList.get(key));
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				DDNA.instance().requestEngagement(engagement,mEngageListener);
			}
		});

	}

	/**
	 * An unsuccessful engagement is dropped. Otherwise one response can trigger three outcomes
	 * independently: an image message, a text message, and a parameter update.
	 */
	private EngageListener mEngageListener = new EngageListener() {
		@Override
		public void onCompleted( Engagement engagement ) {
			// Check the engagement was successful.
			if( !engagement.isSuccessful() )
				return;

			// Create the image message from the engagement.
			ImageMessage imageMessage = ImageMessage.create( engagement );
			// A null result means the response holds no image message; the JSON checks below run
			// either way.
			if( imageMessage != null ) {
				// Call prepare on the ImageMessage, so it can be shown later in the onPrepared method.
				imageMessage.prepare( mPrepareListener );
			}

			try {
				final JSONObject engagementParameters = engagement.getJson();
				// A text message is forwarded only when both heading and message are present.
				if (engagementParameters.has("heading") && engagementParameters.has("message")) {
					final String head = engagementParameters.getString("heading");
					final String msg = engagementParameters.getString("message");

					runOnGLThread(new Runnable() {
						@Override
						public void run() {
							JNIHelper.handleDDNATextMessage(head, msg);
						}
					});
				}

				if (engagementParameters.has("parameters")) {
					final String decisionPoint = engagement.getDecisionPoint();
					// The parameters object is passed as its JSON text, along with the decision
					// point name, so the native side can tell which request it answers.
					final String params = engagementParameters.get("parameters").toString();

					runOnGLThread(new Runnable() {
						@Override
						public void run() {
							JNIHelper.handleGameParameterChanged(decisionPoint, params);
						}
					});
				}


			}catch (JSONException e){
				e.printStackTrace();
			}

		}

		@Override
		public void onError( Throwable e ) {
		}
	};

	private ImageMessage.PrepareListener mPrepareListener = new ImageMessage.PrepareListener() {
		@Override
		public void onPrepared( final ImageMessage imageMessage ) {
			// Showing is posted to mHandler, and the player's response comes back through
			// onActivityResult under DDNA_REQUEST_CODE.
			mHandler.post(new Runnable() {
				public void run() {
					// Show the image message by calling show on the prepared ImageMessage
					imageMessage.show( DDNAActivity.this, DDNA_REQUEST_CODE );
				}
			});
		}

		@Override
		public void onError( Throwable e ) {
		}
	};

	/**
	 * The link takes two hops, first a 2000 ms delay on mHandler and then the GL thread, where the
	 * native handler is called.
	 */
	protected void passDeepLink(final String deepLink) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				runOnGLThread(new Runnable() {
					@Override
					public void run() {
						JNIHelper.handleDDNADeepLink(deepLink);
					}
				});
			}
		}, 2000);

	}

	/**
	 * Returns the current time in GMT as year-month-day and 24-hour time. A new formatter is built
	 * on each call, so no formatter state is shared between calls.
	 */
	public String getUTCTimestamp() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		//set the timezone on the sdf to your desired time zone...
		sdf.setTimeZone(TimeZone.getTimeZone("GMT") );

		return sdf.format(new Date());
	}

	/**
	 * Records a cmButtonClick event with the click timestamp and the given deep link.
	 */
	public void trackCMButtonClick(final String deepLink) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Event<?> someEvent = new Event<>("cmButtonClick");
				someEvent.putParam("cmClickTimestamp", getUTCTimestamp());
				someEvent.putParam("cmDeepLink",deepLink);
				DDNA.instance().recordEvent(someEvent);
			}
		});

	}

	/**
	 * Records a cmShown event that carries only its timestamp.
	 */
	public void trackCMShown() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Event<?> someEvent = new Event<>("cmShown");
				someEvent.putParam("cmShownTimestamp", getUTCTimestamp());
				DDNA.instance().recordEvent(someEvent);
			}
		});
	}
}
