/* Plain stand-in for app indexing's user actions: keeps the actions started and not yet ended. */
package com.google.firebase.appindexing;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class FirebaseUserActions {
    private static final FirebaseUserActions INSTANCE = new FirebaseUserActions();
    public final Set<Action> started = new CopyOnWriteArraySet<>();

    public static FirebaseUserActions getInstance() {
        return INSTANCE;
    }

    /**
     * Returns nothing in this stub; the library's start and end each return a Task.
     */
    public void start(Action action) {
        started.add(action);
    }

    public void end(Action action) {
        started.remove(action);
    }
}
