/*
 * Stand-in for Kochava's Tracker (com.kochava.base), which is not served here. The device ID comes
 * from a configured tracker; this project configures none, so there is no ID and it is empty.
 */
package com.kochava.base;

public class Tracker {

	public static String getDeviceId() {
		return "";
	}
}
