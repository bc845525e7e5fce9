/* Stand-in for the app's shrunk HTTP client: a failure while a body is read. */
package c.a.e;

import java.io.IOException;

public final class A extends IOException {
    public A(IOException cause) {
        super(cause.getMessage(), cause);
    }
}
