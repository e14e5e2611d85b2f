/*
 * Exercises the Facebook connect, invite and share paths that the native game calls through
 * JNIHelper. A login is answered by putting an AccessToken into the activity result. The game then
 * hears handleFBConnectSuccess, and deltaDNA records facebookLogin built from the /me fields in
 * GraphRequest.PATHS. isFBConnected needs both the user_friends permission and an unexpired token.
 */
package com.cylarel.wordfind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class FacebookTest extends GameCase {

	/** Answers the login that connectFB started with a token for user 42 that has these permissions. */
	private void logIn(long expiresInMillis, String... permissions) {
		JNIHelper.connectFB();
		// Runs the posted login start so the login activity has been launched.
		pass(0);
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		// connectFB must ask for exactly these read permissions, in this order.
		assertEquals(Arrays.asList("public_profile", "user_birthday", "email"), login.intent.getStringArrayListExtra("permissions"));
		// Expiry is relative to now, so a negative expiresInMillis gives an already expired token.
		AccessToken token = new AccessToken("42", Arrays.asList(permissions), new Date(System.currentTimeMillis() + expiresInMillis));
		shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra(AccessToken.class.getName(), token));
		// One second lets the work that follows the login run before the test reads its logs.
		pass(1);
	}

	@Test
	public void connectReachesTheGameTracksTheUserAndLogsOut() {
		GraphRequest.PATHS.put("/me", "{\"email\":\"ann@example.com\",\"gender\":\"male\",\"birthday\":\"07/15/1990\"}");
		logIn(3600000, "public_profile", "user_friends");
		assertEquals("handleFBConnectSuccess()", log("native").get(1));
		// Gender is upper-cased and the year is taken from the MM/DD/YYYY birthday, e.g.
		// 07/15/1990 gives 1990.
		assertTrue(log("deltaDNA").contains("recordEvent facebookLogin {\"email\":\"ann@example.com\",\"gender\":\"MALE\",\"birthYear\":1990}"));
		assertTrue(JNIHelper.isFBConnected());
		JNIHelper.fbLogout();
		pass(0);
		assertFalse(JNIHelper.isFBConnected());
	}

	@Test
	public void birthdayWithoutYearOrYearOnlyAndOtherGenders() {
		GraphRequest.PATHS.put("/me", "{\"gender\":\"female\",\"birthday\":\"07/15\"}");
		logIn(3600000, "public_profile");
		// A birthday with no year yields no birthYear field at all.
		assertTrue(log("deltaDNA").contains("recordEvent facebookLogin {\"gender\":\"FEMALE\"}"));
		GraphRequest.PATHS.put("/me", "{\"birthday\":\"1990\"}");
		logIn(3600000, "public_profile");
		// A birthday that is only a year still gives that year.
		assertTrue(log("deltaDNA").contains("recordEvent facebookLogin {\"birthYear\":1990}"));
	}

	@Test
	public void notConnectedWithoutUserFriendsOrWhenExpired() {
		logIn(3600000, "public_profile");
		// A valid token lacking user_friends does not count as connected.
		assertFalse(JNIHelper.isFBConnected());
		// user_friends is granted, but the token expired a second ago.
		logIn(-1000, "user_friends");
		assertFalse(JNIHelper.isFBConnected());
	}

	@Test
	public void inviteSuccessReachesTheGame() {
		JNIHelper.inviteFBFriends();
		pass(0);
		ShadowActivity.IntentForResult invite = shadowOf(activity).getNextStartedActivityForResult();
		// The invite dialog carries the app link in its applink_url extra.
		assertEquals("https://fb.me/YOUR_APP_LINK_ID", invite.intent.getStringExtra("applink_url"));
		shadowOf(activity).receiveResult(invite.intent, Activity.RESULT_OK, new Intent());
		pass(0);
		assertEquals("handleInviteFriendsSuccess()", log("native").get(1));
	}

	@Test
	public void shareOnFacebookOpensTheShareDialogAndTracksIt() {
		JNIHelper.shareFB();
		pass(0);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.facebook.SHARE", share.getAction());
		assertEquals(Uri.parse(activity.getString(R.string.share_link)), share.getData());
		// Sharing is tracked with both Facebook and Answers under the same Shared Items value,
		// menu-facebook.
		assertTrue(log("Facebook").contains("logEvent Share Shared Items=menu-facebook"));
		assertEquals(Arrays.asList("logCustom Share {Shared Items=menu-facebook}"), log("Answers"));
	}
}
