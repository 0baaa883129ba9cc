package com.valvilio.tech.mobile.sdkutils

import java.security.MessageDigest

object StringExtension {

    /** SHA-256 of the UTF-8 bytes, as lowercase hex. */
    fun sha256(value: String): String =
        MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
