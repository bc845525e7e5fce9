/* Plain stand-in for app indexing: makes the action of viewing a page. */
package b.a.c.a.a;

public final class a_2 {
    public static b.a.c.a.a_2 a(String name, String url) {
        return new b.a.c.a.a_2(name, url);
    }
}
