package com.jalvator.event;

/**
 * The answer of a confirmation dialog: whether it was confirmed, the id it was opened for and the
 * request code that tells listeners which dialog answered.
 */
public final class ConfirmationDialogEvent {
    private final boolean confirmed;
    private final long id;
    private final int requestCode;

    public ConfirmationDialogEvent(boolean confirmed, long id, int requestCode) {
        this.confirmed = confirmed;
        this.id = id;
        this.requestCode = requestCode;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public long getId() {
        return id;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
