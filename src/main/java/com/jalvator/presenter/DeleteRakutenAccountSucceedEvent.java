package com.jalvator.presenter;

/**
 * Sent when the user successfully deletes her/his Rakuten account.
 * */
public final class DeleteRakutenAccountSucceedEvent
{
}
