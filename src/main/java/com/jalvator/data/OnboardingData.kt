/*
 * Pairs an optional background resource id with an optional image resource id.
 */
package com.jalvator.data

data class OnboardingData(val backgroundRes: Int?, val imageRes: Int?)
