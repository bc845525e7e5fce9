/* Plain stand-in for app indexing: an indexable page. */
package com.google.firebase.appindexing;

import java.util.HashMap;
import java.util.Map;

/**
 * A final class with a public field map in this stub, unlike Firebase, where Indexable is an
 * interface.
 */
public final class Indexable {
    public final Map<String, Object> fields;

    Indexable(Map<String, Object> fields) {
        this.fields = fields;
    }

    public static final class Builder {
        private final Map<String, Object> fields = new HashMap<>();

        public Builder setName(String name) {
            return set("name", name);
        }

        public Builder setUrl(String url) {
            return set("url", url);
        }

        public Builder setDescription(String description) {
            return set("description", description);
        }

        public Builder setImage(String image) {
            return set("image", image);
        }

        public Builder put(String key, String... values) {
            return set(key, values);
        }

        private Builder set(String key, Object value) {
            fields.put(key, value);
            return this;
        }

        public Indexable build() {
            return new Indexable(new HashMap<>(fields));
        }
    }
}
