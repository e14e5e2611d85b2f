/*
 * Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib.Cocos2dxActivity), which is not part
 * of this project: a plain Activity that loads the native game's stand-in library (libgame) and runs
 * runOnGLThread work on the main looper, there being no GL renderer here.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {

	private final Handler mGLThread = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.loadLibrary("game");
	}

	public void runOnGLThread(Runnable runnable) {
		mGLThread.post(runnable);
	}
}
