/*
 * Stand-in for Facebook's AccessToken (com.facebook), a sign-in service that is not rebuilt here: the
 * signed-in user's ID, granted permissions and expiry. A login result carries it as an extra named
 * after this class.
 */
package com.facebook;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class AccessToken implements Serializable {

	private static AccessToken sCurrentAccessToken;

	private final String mUserId;
	private final Set<String> mPermissions;
	private final Date mExpires;

	public AccessToken(String userId, Collection<String> permissions, Date expires) {
		mUserId = userId;
		mPermissions = new HashSet<>(permissions);
		mExpires = expires;
	}

	public static AccessToken getCurrentAccessToken() {
		return sCurrentAccessToken;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		sCurrentAccessToken = accessToken;
	}

	public boolean isExpired() {
		return !new Date().before(mExpires);
	}

	public Set<String> getPermissions() {
		return mPermissions;
	}

	public String getUserId() {
		return mUserId;
	}
}
