/*
 * Holds one service call for a dialog. close cancels the call and drops the reference, while
 * cancelRequest cancels it but keeps the reference.
 */
package com.jalvator.model;

import com.jalvator.service.BaseService;

public abstract class BaseDialogModel {

    public BaseService service;

    public void close() {
        if (service != null) {
            service.cancelCall();
        }
        service = null;
    }

    public void cancelRequest(String... params) {
        if (service != null) {
            service.cancelCall();
        }
    }

}
