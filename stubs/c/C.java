/* Stand-in for the app's shrunk HTTP client: a media type, handed on to okhttp3.MediaType. */
package c;

import okhttp3.MediaType;

public final class C {
    final MediaType type;

    private C(MediaType type) {
        this.type = type;
    }

    /** Parses a content type such as "application/json; charset=utf-8". */
    public static C a(String contentType) {
        return new C(MediaType.get(contentType));
    }
}
