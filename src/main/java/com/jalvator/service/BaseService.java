package com.jalvator.service;

import retrofit2.Call;

public abstract class BaseService<T> {

    public Call<T> call;

    /**
     * Every inherited class must execute it's call in this method.
     */
    public abstract void run(Object... args);

    public void start(Object... args) {
        run(args);
    }

    /**
     * Does nothing if run never assigned call or the call is already canceled.
     */
    public void cancelCall() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }
}
