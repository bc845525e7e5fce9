/* Plain stand-in for app indexing's user actions: keeps the actions started and not yet ended. */
package b.a.c.a;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class g {
    private static final g INSTANCE = new g();
    public final Set<a_2> started = new CopyOnWriteArraySet<>();

    public static g a() {
        return INSTANCE;
    }

    /** Starts an action. */
    public void b(a_2 action) {
        started.add(action);
    }

    /** Ends an action. */
    public void a(a_2 action) {
        started.remove(action);
    }
}
