/* Plain stand-in for app indexing's index: keeps the pages it is given. */
package com.google.firebase.appindexing;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAppIndex {
    private static final FirebaseAppIndex INSTANCE = new FirebaseAppIndex();
    public final List<Indexable> indexed = new CopyOnWriteArrayList<>();

    public static FirebaseAppIndex getInstance() {
        return INSTANCE;
    }

    /** Adds or updates pages in the index. */
    public void update(Indexable... pages) {
        // Returns nothing in this stub, unlike the library's update, which returns a Task.
        for (Indexable page : pages) {
            indexed.add(page);
        }
    }
}
