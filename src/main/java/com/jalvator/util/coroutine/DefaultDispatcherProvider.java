/*
 * Implements DispatcherProvider with the standard Kotlin coroutine dispatchers, captured once per
 * instance when it is constructed. Only the main dispatcher is reachable through the interface;
 * the default, IO and unconfined dispatchers are public fields that callers read directly.
 */
package com.jalvator.util.coroutine;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class DefaultDispatcherProvider implements DispatcherProvider {

    public final CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
    @Override public CoroutineDispatcher getMainDispatcher() { return mainDispatcher; }
    public final CoroutineDispatcher mainDispatcher = Dispatchers.getMain();
    public final CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
    public final CoroutineDispatcher unconfinedDispatcher = Dispatchers.getUnconfined();
}
