/*
 * Stand-in for ironSource's IronSourceBannerLayout (com.ironsource.mediationsdk), an ad service that
 * is not served here: the banner, whose art is one solid placeholder of the banner's size.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {

	BannerListener mBannerListener;

	IronSourceBannerLayout(Activity activity, ISBannerSize size) {
		super(activity);
		float density = getResources().getDisplayMetrics().density;
		setMinimumWidth(Math.round(size.getWidth() * density));
		setMinimumHeight(Math.round(size.getHeight() * density));
		setBackgroundColor(Color.rgb(0xff, 0xb3, 0x00));
	}

	public void setBannerListener(BannerListener listener) {
		mBannerListener = listener;
	}
}
