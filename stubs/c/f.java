/* Stand-in for the app's shrunk HTTP client: a prepared call (see E). */
package c;

import java.io.IOException;

public interface f {
    /** Runs the call on this thread. */
    K execute() throws IOException;

    /** Runs the call in the background and answers the callback. */
    void a(g callback);
}
