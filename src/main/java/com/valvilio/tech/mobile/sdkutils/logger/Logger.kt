/*
 * Writes tagged messages to Android's Log. Debug output appears only when enabled is true and is
 * prefixed with the caller's class, method and line. Warn and error output is always written, with
 * no caller prefix. Each message is formatted from its params when any are given, followed by the
 * cause's stack trace. Output of 4,000 characters or more is split by line and into
 * 4,000-character pieces before logging. The log method is synchronized, so calls on one instance
 * never interleave; callerLocation also writes back a clamped stackDepth.
 */
package com.valvilio.tech.mobile.sdkutils.logger

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

internal open class Logger(private val tag: String) {

    /** Enables or disables debug logging. */
    var enabled = false

    /**
     * Stack depth of the caller location to be logged.
     */
    var stackDepth = 5

    fun debug(message: String?, vararg params: Any?) = log(DEBUG, null, message, params)

    fun debugWithCause(cause: Throwable?, message: String?, vararg params: Any?) =
            log(DEBUG, cause, message, params)

    fun warn(message: String?, vararg params: Any?) = log(WARN, null, message, params)

    fun warnWithCause(cause: Throwable?, message: String?, vararg params: Any?) =
            log(WARN, cause, message, params)

    fun error(cause: Throwable?, message: String?, vararg params: Any?) =
            log(ERROR, cause, message, params)

    fun errorWithCause(cause: Throwable?, message: String?, vararg params: Any?) =
            log(ERROR, cause, message, params)

    /**
     * Clamps stackDepth into 0..size-1 and stores the clamped value back. It then walks forward
     * past frames whose class equals this object's runtime class. The result is "Class#method:line
     * " with a trailing space, or "" if no frame is left.
     */
    internal fun callerLocation(): String {
        val stackTrace = Thread.currentThread().stackTrace

        if (stackDepth >= stackTrace.size) {
            stackDepth = stackTrace.size - 1
        } else if (stackDepth < 0) {
            stackDepth = 0
        }

        // Skip the frames that belong to this logger's own class.
        var start = stackDepth.coerceAtMost(stackTrace.size)
        while (start < stackTrace.size) {
            val name = stackTrace[start].className
            // javaClass is the runtime class, so for a subclass only frames reporting the subclass
            // name are skipped.
            if (name == javaClass.name) {
                start++
            } else {
                break
            }
        }

        val realCaller = if (start < stackTrace.size) stackTrace[start] else null
        return if (realCaller != null) {
            "${realCaller.className}#${realCaller.methodName}:${realCaller.lineNumber} "
        } else ""
    }

    @Synchronized
    private fun log(level: Int, throwable: Throwable?, message: String?, params: Array<out Any?>) {
        // WARN and ERROR are greater than DEBUG, so they pass even when enabled is false.
        if (level > DEBUG || enabled) {
            val out = StringWriter(256)
            // Avoid Caller Location detection for performance optimization when log level > DEBUG.
            if (level <= DEBUG) {
                out.append(callerLocation())
            }
            // Formatting happens only with a non-empty message and at least one param. Otherwise
            // the message is used as is, and a null message is appended by StringWriter as "null".
            val text = if (message != null && message.isNotEmpty() && params.isNotEmpty())
                String.format(message, *params) else message
            out.append(text)
            throwable?.let {
                out.append("\nCaused by: ")
                val writer = PrintWriter(out)
                it.printStackTrace(writer)
                writer.flush()
            }
            val finalMessage = out.toString()
            // Side note.
            // Default StringWriter has no special implementation to limit it to N chars.
            if (finalMessage.length < 4_000) {
                if (level == ASSERT) {
                    Log.wtf(tag, finalMessage)
                } else {
                    Log.println(level, tag, finalMessage)
                }
            } else {
                val lines = finalMessage.split("\n")
                lines.forEach {
                    it.chunked(4_000).forEach { subLine ->
                        if (level == ASSERT) {
                            Log.wtf(tag, subLine)
                        } else {
                            Log.println(level, tag, subLine)
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val DEBUG = Log.DEBUG
        private const val WARN = Log.WARN
        private const val ERROR = Log.ERROR
        private const val ASSERT = Log.ASSERT
    }
}
