/*
 * Base for presenters that listen on two buses: start registers with the Otto bus and then calls
 * the subscribeToEvents hook, and stop unregisters and clears the Rx subscriptions so that start
 * can add them again.
 */
package com.jalvator.presenter;

import com.twotoasters.servos.util.otto.BusProvider;

import rx.subscriptions.CompositeSubscription;

public class EventPresenter
{
    //<editor-fold desc="Fields">
    public CompositeSubscription subscriptions = new CompositeSubscription();
    //</editor-fold>

    //<editor-fold desc="Lifecycle">
    public void start()
    {
        BusProvider.register(this);

        if (subscriptions != null)
        {
            subscribeToEvents();
        }
    }

    /**
     * Empty hook where subclasses add their Rx subscriptions, calling super first as the
     * subclasses here do.
     */
    public void subscribeToEvents()
    {
    }

    public void stop()
    {
        BusProvider.unregister(this);

        if (subscriptions != null)
        {
            subscriptions.clear();
        }
    }
    //</editor-fold>
}
