/* Plain stand-in for app indexing: an indexable page. */
package b.a.c.a;

import java.util.HashMap;
import java.util.Map;

public final class h {
    public final Map<String, Object> fields;

    h(Map<String, Object> fields) {
        this.fields = fields;
    }

    public static final class a_2 {
        private final Map<String, Object> fields = new HashMap<>();

        public a_2 c(String name) {
            return put("name", name);
        }

        public a_2 d(String url) {
            return put("url", url);
        }

        public a_2 a(String description) {
            return put("description", description);
        }

        public a_2 b(String image) {
            return put("image", image);
        }

        public a_2 a(String key, String... values) {
            return put(key, values);
        }

        private a_2 put(String key, Object value) {
            fields.put(key, value);
            return this;
        }

        public h a() {
            return new h(new HashMap<>(fields));
        }
    }
}
