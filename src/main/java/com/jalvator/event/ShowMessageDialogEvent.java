package com.jalvator.event;

/**
 * Asks for a message dialog with the given title and message string resources.
 */
public final class ShowMessageDialogEvent {
    private final int titleResId;
    private final int messageResId;

    public ShowMessageDialogEvent(int titleResId, int messageResId) {
        this.titleResId = titleResId;
        this.messageResId = messageResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getMessageResId() {
        return messageResId;
    }
}
