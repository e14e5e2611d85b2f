/*
 * Stand-in for Facebook's LoginResult (com.facebook.login), a sign-in service that is not rebuilt
 * here: a successful login, whose token is then the current one.
 */
package com.facebook.login;

public class LoginResult {

	LoginResult() {
	}
}
