// Stand-in for Firebase App Indexing (not served by any registry): a user action on a titled URL.
package com.google.firebase.appindexing;

import java.util.Objects;

public final class Action {

    private final String type;
    private final String name;
    private final String url;

    public Action(String type, String name, String url) {
        this.type = type;
        this.name = name;
        this.url = url;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Action)) {
            return false;
        }
        Action action = (Action) other;
        return Objects.equals(type, action.type) && Objects.equals(name, action.name) && Objects.equals(url, action.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, name, url);
    }
}
