/*
 * Stand-in for Fabric (io.fabric.sdk.android), which is not served here: with() starts the given kits
 * and logs each under the tag "Fabric".
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

	public static void with(Context context, Object... kits) {
		for (Object kit : kits) {
			Log.i("Fabric", "with " + kit.getClass().getSimpleName() + " for " + context.getPackageName());
		}
	}
}
