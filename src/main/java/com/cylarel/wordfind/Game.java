/*
 * Application class for the process: after the multidex setup in super.onCreate, it registers
 * Crashlytics with Fabric.
 */
package com.cylarel.wordfind;

import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class Game extends MultiDexApplication {
	@Override
	public void onCreate() {
		super.onCreate();

		Fabric.with(this, new Crashlytics());
	}
}
