package com.jalvator.presenter;

/**
 * Sent when the user clicks the 'Delete Rakuten Account' button.
 * */
public final class DeleteRakutenAccountClickedEvent
{
}
