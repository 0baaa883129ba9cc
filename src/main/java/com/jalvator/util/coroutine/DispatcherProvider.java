/*
 * Puts the source of the main coroutine dispatcher behind a single getter.
 */
package com.jalvator.util.coroutine;

import kotlinx.coroutines.CoroutineDispatcher;

public interface DispatcherProvider {

    CoroutineDispatcher getMainDispatcher();
}
