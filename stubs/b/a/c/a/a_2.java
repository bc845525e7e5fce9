/* Plain stand-in for app indexing: a user action, a name at a URL. */
package b.a.c.a;

import java.util.Objects;

public final class a_2 {
    public final String name;
    public final String url;

    public a_2(String name, String url) {
        this.name = name;
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof a_2 && Objects.equals(name, ((a_2) o).name) && Objects.equals(url, ((a_2) o).url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, url);
    }
}
