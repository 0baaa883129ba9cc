/*
 * An abstract base service whose subclasses share postFailure, which posts an empty
 * FetchMyJalvatorDetailsFailedEvent on RxEventBus.
 */
package com.jalvator.task;

import com.jalvator.service.BaseService;
import com.jalvator.util.RxEventBus;

public abstract class BaseMyJalvatorDetailsTask extends BaseService {

    public void postFailure() {
        RxEventBus.post(new FetchMyJalvatorDetailsFailedEvent());
    }

    public static class FetchMyJalvatorDetailsFailedEvent {}
}
