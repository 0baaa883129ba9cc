package com.jalvator.presenter;

/**
 * Sent when the user clicks the 'Delete Rebates Account' button.
 * */
public final class DeleteRebatesAccountClickedEvent
{
}
