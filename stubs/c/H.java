/* Stand-in for the app's shrunk HTTP client: a request, handed on to okhttp3.Request. */
package c;

import okhttp3.Request;

public final class H {
    final Request request;

    H(Request request) {
        this.request = request;
    }

    public static final class a_2 {
        private final Request.Builder builder = new Request.Builder();

        /** Sets the URL. */
        public a_2 b(String url) {
            builder.url(url);
            return this;
        }

        /** Makes the request a POST of the given body. */
        public a_2 a(J body) {
            builder.post(body.body);
            return this;
        }

        public H a() {
            return new H(builder.build());
        }
    }
}
