// Stand-in for Firebase App Indexing (not served by any registry): builds user actions.
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

public final class Actions {

    private Actions() {
    }

    /**
     * The action of viewing the titled URL.
     */
    public static Action newView(String title, String url) {
        return new Action("ViewAction", title, url);
    }
}
