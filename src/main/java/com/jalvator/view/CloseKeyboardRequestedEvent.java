package com.jalvator.view;

/**
 * {@link com.jalvator.util.RxEventBus} event, notifying observers to close the keyboard associated with the current view
 */
public final class CloseKeyboardRequestedEvent {
}
