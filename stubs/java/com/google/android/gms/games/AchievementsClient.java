/*
 * Stand-in for Google Play Games' AchievementsClient (com.google.android.gms.games), a sign-in service
 * that no registry serves. It logs an unlock under the tag "Play Games" and answers the achievements
 * screen's intent through the real Task of play-services-tasks.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AchievementsClient {

	AchievementsClient() {
	}

	public void unlock(String id) {
		Log.i("Play Games", "unlock " + id);
	}

	public Task<Intent> getAchievementsIntent() {
		return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"));
	}
}
