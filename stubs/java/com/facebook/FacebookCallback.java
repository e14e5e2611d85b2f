/*
 * Stand-in for Facebook's FacebookCallback (com.facebook), a sign-in service that is not rebuilt
 * here: told how a login or a dialog ended.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
	void onSuccess(RESULT result);

	void onCancel();

	void onError(FacebookException error);
}
