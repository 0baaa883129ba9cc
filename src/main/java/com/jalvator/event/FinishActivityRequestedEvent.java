/*
 * Carries a result code and a flag named finishParent as plain values. The flag stays false when
 * the one-argument constructor is used.
 */
package com.jalvator.event;

public class FinishActivityRequestedEvent {

    public int resultCode;
    public boolean finishParent;

    public FinishActivityRequestedEvent(int resultCode) {
        this.resultCode = resultCode;
    }

    public FinishActivityRequestedEvent(int resultCode, boolean finishParent) {
        this.resultCode = resultCode;
        this.finishParent = finishParent;
    }

    public int getResultCode() {
        return resultCode;
    }

    public boolean isFinishParent() {
        return finishParent;
    }
}
