package com.jalvator.callback;

/**
 * Told when a background job has finished.
 */
public interface OnCompleteCallBack {
    void onComplete();
}
