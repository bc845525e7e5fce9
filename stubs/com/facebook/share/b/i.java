/* Stand-in for the Facebook SDK: a hashtag of a share. */
package com.facebook.share.b;

public final class i {
    public final String hashtag;

    i(String hashtag) {
        this.hashtag = hashtag;
    }

    public static final class a_2 {
        private String hashtag;

        public a_2 a(String hashtag) {
            this.hashtag = hashtag;
            return this;
        }

        public i a() {
            return new i(hashtag);
        }
    }
}
