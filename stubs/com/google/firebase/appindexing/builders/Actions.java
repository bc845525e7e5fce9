/* Plain stand-in for app indexing: makes the action of viewing a page. */
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

public final class Actions {
    public static Action newView(String name, String url) {
        return new Action(name, url);
    }
}
