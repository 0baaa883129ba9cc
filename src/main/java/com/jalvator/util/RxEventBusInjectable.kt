/*
 * Injectable singleton that forwards posted events to an RxEventBus and exposes that bus's event
 * stream as an RxJava 1 Observable.
 */
package com.jalvator.util

import javax.inject.Inject
import javax.inject.Singleton
import rx.Observable

@Singleton
class RxEventBusInjectable @Inject constructor(
    private val rxEventBus: RxEventBus
) {
    fun post(event: Any) {
        rxEventBus.postEvent(event)
    }

    fun getEvents(): Observable<Any> = rxEventBus.observeBusEvents()
}
