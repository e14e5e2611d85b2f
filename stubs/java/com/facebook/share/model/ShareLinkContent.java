/*
 * Stand-in for Facebook's ShareLinkContent (com.facebook.share.model), a service that is not rebuilt
 * here: the link to share.
 */
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {

	public final Uri contentUrl;

	private ShareLinkContent(Uri contentUrl) {
		this.contentUrl = contentUrl;
	}

	public static class Builder {

		private Uri mContentUrl;

		public Builder setContentUrl(Uri contentUrl) {
			mContentUrl = contentUrl;
			return this;
		}

		public ShareLinkContent build() {
			return new ShareLinkContent(mContentUrl);
		}
	}
}
