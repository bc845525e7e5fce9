/* Stand-in for the Facebook SDK: the content of a link share. */
package com.facebook.share.b;

import android.net.Uri;

public final class k {
    public final Uri contentUrl;
    public final i hashtag;

    k(Uri contentUrl, i hashtag) {
        this.contentUrl = contentUrl;
        this.hashtag = hashtag;
    }

    public static final class a_2 {
        private Uri contentUrl;
        private i hashtag;

        public a_2 a(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public a_2 a(i hashtag) {
            this.hashtag = hashtag;
            return this;
        }

        public k a() {
            return new k(contentUrl, hashtag);
        }
    }
}
