/*
 * Holds a service's integer state, where 0 means idle and 2 means active, and republishes each
 * setState value through an RxJava BehaviorSubject.
 */
package com.jalvator.constants;

import rx.subjects.BehaviorSubject;

/**
 * Class to manage the state transitions of a service.
 */
public abstract class ApiManager {

    public int state;
    public BehaviorSubject<Integer> stateSubject;

    /**
     * The subject starts empty, so subscribers receive nothing until the first setState, even
     * though state already reads 0.
     */
    public ApiManager() {
        this.stateSubject = BehaviorSubject.create();
    }

    public boolean isActive(){
        return state == 2;
    }

    public void reset() {
        setState(0);
    }

    public void setState(int state) {
        // The lock keeps the stored value and the emitted sequence in the same order when several
        // threads call setState.
        synchronized (this) {
            this.state = state;
            stateSubject.onNext(state);
        }
    }

    public boolean isIdle() {
        return state == 0;
    }

}
