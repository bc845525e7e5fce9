/* Stand-in for the app's shrunk HTTP client: a request body, handed on to okhttp3.RequestBody. */
package c;

import okhttp3.RequestBody;

public class J {
    final RequestBody body;

    J(RequestBody body) {
        this.body = body;
    }

    /** A body of the given text in the given media type. */
    public static J a(C type, String content) {
        return new J(RequestBody.create(type.type, content));
    }
}
