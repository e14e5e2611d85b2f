/*
 * Stand-in for Facebook's AppInviteContent (com.facebook.share.model), a service that is not rebuilt
 * here: an app invite's link and preview image.
 */
package com.facebook.share.model;

public class AppInviteContent {

	public final String applinkUrl;
	public final String previewImageUrl;

	private AppInviteContent(Builder builder) {
		applinkUrl = builder.mApplinkUrl;
		previewImageUrl = builder.mPreviewImageUrl;
	}

	public static class Builder {

		private String mApplinkUrl;
		private String mPreviewImageUrl;

		public Builder setApplinkUrl(String applinkUrl) {
			mApplinkUrl = applinkUrl;
			return this;
		}

		public Builder setPreviewImageUrl(String previewImageUrl) {
			mPreviewImageUrl = previewImageUrl;
			return this;
		}

		public AppInviteContent build() {
			return new AppInviteContent(this);
		}
	}
}
