/* Stand-in for the app's shrunk HTTP client: the callback of a call run in the background. */
package c;

import java.io.IOException;

public interface g {
    void a(f call, IOException e);

    void a(f call, K response) throws IOException;
}
