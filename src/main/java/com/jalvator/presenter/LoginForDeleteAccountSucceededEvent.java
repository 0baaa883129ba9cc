package com.jalvator.presenter;

/**
 * Immutable event. The account id is set once, at construction.
 */
public final class LoginForDeleteAccountSucceededEvent
{
//Fields
/**
 * The user's ID.
 * */
public final long accountId;

public LoginForDeleteAccountSucceededEvent(long accountId)
{
    this.accountId = accountId;
}

/**
 * @return The user's ID.
 * */
public final long getAccountId()
{
    return accountId;
}
}
