/*
 * Gives each event type the string toValue returns; SESSION gives "session".
 */
package com.valvilio.tech.mobile.analytics

internal enum class EventType(private val value: String) {
    SESSION("session");

    fun toValue(): String = value
}
