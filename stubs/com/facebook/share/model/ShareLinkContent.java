/* Stand-in for the Facebook SDK: the content of a link share. */
package com.facebook.share.model;

import android.net.Uri;

/**
 * Fields are public in this stub, unlike the Facebook SDK, where content is read through getters
 * such as getContentUrl().
 */
public final class ShareLinkContent {
    public final Uri contentUrl;
    public final ShareHashtag hashtag;

    ShareLinkContent(Uri contentUrl, ShareHashtag hashtag) {
        this.contentUrl = contentUrl;
        this.hashtag = hashtag;
    }

    public static final class Builder {
        private Uri contentUrl;
        private ShareHashtag hashtag;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag hashtag) {
            this.hashtag = hashtag;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(contentUrl, hashtag);
        }
    }
}
