/* Stand-in for the app's shrunk HTTP client: a response body, handed on to okhttp3.ResponseBody. */
package c;

import c.a.e.A;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class M {
    private final ResponseBody body;

    M(ResponseBody body) {
        this.body = body;
    }

    /** Reads the whole body as text and closes it. */
    public String l() throws A {
        try {
            return body.string();
        } catch (IOException e) {
            throw new A(e);
        }
    }
}
