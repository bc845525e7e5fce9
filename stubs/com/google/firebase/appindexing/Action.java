/* Plain stand-in for app indexing: a user action, a name at a URL. */
package com.google.firebase.appindexing;

import java.util.Objects;

public final class Action {
    public final String name;
    public final String url;

    public Action(String name, String url) {
        this.name = name;
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Action && Objects.equals(name, ((Action) o).name) && Objects.equals(url, ((Action) o).url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, url);
    }
}
