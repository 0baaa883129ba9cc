package com.valvilio.tech.mobile.analytics.rat

import android.util.Log
import com.valvilio.tech.mobile.sdkutils.logger.Logger

/**
 * Logger of the RAT tracker. Debug output is off unless enabled; messages below the log level
 * are dropped.
 */
internal class RatLogger {

    private val logger = Logger("RAT")
    private var logLevel = Log.VERBOSE

    init {
        logger.enabled = debugDefault
    }

    /** Enables debug output of this logger and of the loggers created after this call. */
    fun setUp(debug: Boolean) {
        debugDefault = debug
        setDebug(debug)
    }

    fun setDebug(debug: Boolean) {
        logger.enabled = debug
    }

    /** Lowest [Log] priority that is written. */
    fun setLogLevel(level: Int) {
        logLevel = level
    }

    fun debug(message: String?, vararg params: Any?) {
        if (logLevel <= Log.DEBUG) logger.debug(message, *params)
    }

    fun warn(message: String?, vararg params: Any?) {
        if (logLevel <= Log.WARN) logger.warn(message, *params)
    }

    fun warnWithCause(cause: Throwable?, message: String?, vararg params: Any?) {
        if (logLevel <= Log.WARN) logger.warnWithCause(cause, message, *params)
    }

    fun errorWithCause(cause: Throwable?, message: String?, vararg params: Any?) {
        if (logLevel <= Log.ERROR) logger.errorWithCause(cause, message, *params)
    }

    fun logError(message: String?, vararg params: Any?) = errorWithCause(null, message, *params)

    companion object {
        private var debugDefault = false

        val sharedLogger = RatLogger()
    }
}
