/*
 * Event type with no fields; its class alone carries the failure signal.
 */
package com.jalvator.task;

public final class FetchCouponByIdFailedEvent {

    public FetchCouponByIdFailedEvent() {

        super();
    }
}
