/*
 * Stand-in for ironSource's Placement (com.ironsource.mediationsdk.model), an ad service that is not
 * served here: the named placement that an ad was shown from.
 */
package com.ironsource.mediationsdk.model;

public class Placement {

	private final String mPlacementName;

	public Placement(String placementName) {
		mPlacementName = placementName;
	}

	@Override
	public String toString() {
		return mPlacementName;
	}
}
