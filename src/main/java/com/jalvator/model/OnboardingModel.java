/*
 * Final model type that adds no members to BaseModel.
 */
package com.jalvator.model;

public final class OnboardingModel extends BaseModel {}
