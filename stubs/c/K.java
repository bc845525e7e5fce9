/* Stand-in for the app's shrunk HTTP client: a response, handed on to okhttp3.Response. */
package c;

import okhttp3.Response;

public final class K {
    private final Response response;

    K(Response response) {
        this.response = response;
    }

    /** The body. */
    public M h() {
        return new M(response.body());
    }
}
