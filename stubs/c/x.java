/* Stand-in for the app's shrunk HTTP client: a form body, handed on to okhttp3.FormBody. */
package c;

import okhttp3.FormBody;

public final class x extends J {
    x(FormBody body) {
        super(body);
    }

    public static final class a_2 {
        private final FormBody.Builder builder = new FormBody.Builder();

        /** Adds one form field. */
        public a_2 a(String name, String value) {
            builder.add(name, value);
            return this;
        }

        public x a() {
            return new x(builder.build());
        }
    }
}
