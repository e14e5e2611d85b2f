/*
 * Stand-in for Google Play Games (com.google.android.gms.games), a sign-in service that no registry
 * serves: hands out the achievements client of an activity.
 */
package com.google.android.gms.games;

import android.app.Activity;

public class PlayGames {

	public static AchievementsClient getAchievementsClient(Activity activity) {
		return new AchievementsClient();
	}
}
