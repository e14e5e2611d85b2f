/*
 * Stand-in for ironSource's ISBannerSize (com.ironsource.mediationsdk), an ad service that is not
 * served here: a banner's size in dp.
 */
package com.ironsource.mediationsdk;

public class ISBannerSize {

	public static final ISBannerSize BANNER = new ISBannerSize(320, 50);

	private final int mWidth;
	private final int mHeight;

	public ISBannerSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}
}
