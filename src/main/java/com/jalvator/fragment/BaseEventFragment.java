/*
 * Gives fragments a CompositeSubscription for event subscriptions that last from onStart to
 * onStop. Subclasses add subscriptions in subscribeEvents, which runs at every onStart. onStop
 * clears them, so each start subscribes afresh without duplicates left from the previous cycle.
 */
package com.jalvator.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseEventFragment extends JalvatorFragment {
    public CompositeSubscription subscriptions;

    public abstract int getLayoutResId();

    public void subscribeEvents() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created lazily and kept across view recreation; onCreateView runs before onStart, so the
        // composite exists when subscribeEvents adds to it.
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        subscribeEvents();
    }

    @Override
    public void onStop() {
        super.onStop();
        CompositeSubscription compositeSubscription = this.subscriptions;
        // clear() unsubscribes everything but keeps the composite usable for the next onStart.
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }
}
