// Stand-in for the Appboy SDK (not served by any registry): receives the events an Appboy subscription delivers.
package com.appboy.events;

public interface IEventSubscriber<T> {

    void trigger(T event);
}
