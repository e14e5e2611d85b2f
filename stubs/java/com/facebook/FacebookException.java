/*
 * Stand-in for Facebook's FacebookException (com.facebook), a sign-in service that is not rebuilt
 * here: a failed login, dialog or Graph request.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

	public FacebookException(String message) {
		super(message);
	}
}
