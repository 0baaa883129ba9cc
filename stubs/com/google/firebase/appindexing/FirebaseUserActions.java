// Stand-in for Firebase App Indexing (not served by any registry): keeps the user actions started and not yet ended; reports them to nobody.
package com.google.firebase.appindexing;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseUserActions {

    private static final FirebaseUserActions INSTANCE = new FirebaseUserActions();

    private final List<Action> ongoing = new ArrayList<>();

    private FirebaseUserActions() {
    }

    public static FirebaseUserActions getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized void start(Action action) {
        ongoing.add(action);
    }

    public synchronized void end(Action action) {
        ongoing.remove(action);
    }
}
