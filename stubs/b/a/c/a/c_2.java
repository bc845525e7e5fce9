/* Plain stand-in for app indexing's index: keeps the pages it is given. */
package b.a.c.a;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class c_2 {
    private static final c_2 INSTANCE = new c_2();
    public final List<h> indexed = new CopyOnWriteArrayList<>();

    public static c_2 a() {
        return INSTANCE;
    }

    /** Adds or updates pages in the index. */
    public void a(h... pages) {
        for (h page : pages) {
            indexed.add(page);
        }
    }
}
