package com.jalvator.presenter;

/**
 * Sent when the onboarding flow is closed.
 * */
public final class CloseOnboardingEvent
{
}
