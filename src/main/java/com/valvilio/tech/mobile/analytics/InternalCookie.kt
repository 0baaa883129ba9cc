package com.valvilio.tech.mobile.analytics

import java.io.Serializable
import java.net.HttpCookie

/**
 * Serializable copy of a [java.net.HttpCookie].
 */
internal class InternalCookie(
    val domain: String,
    var httpOnly: Boolean?,
    /** Time to live in seconds. */
    val maxAge: Long,
    val name: String,
    val path: String?,
    val secure: Boolean?,
    /** @see [HttpCookie.setDiscard]. */
    val toDiscard: Boolean?,
    val value: String,
    val version: Int,
    /** Time in ms when this cookie is created. */
    val whenCreated: Long,

    val comment: String?,
    val commentURL: String?,
    val portlist: String?
) : Serializable {

    internal companion object {

        /**
         * Adjusts the maxAge based on the '[whenCreated]' of the cookie.
         *
         *
         * If the '[maxAge]' from the cookie is not -1, this means the intention is to expire after "maxAge" amount of seconds
         * from when the cookie was created.
         *
         * Here, we subtract the amount of seconds elapsed since creation from the "maxAge" so it can be created with the correct "maxAge" value
         * when creating the [HttpCookie] from [InternalCookie.toHttpCookie], that will represent the same expiration.
         *
         *
         * If the elapsed amount of seconds is greater than "maxAge" or less than 0, we then create the cookie with "maxAge" of 0.
         */
        internal object MaxAgeAdjuster {

            /** Adjust max age. */
            fun adjustMaxAge(maxAge: Long, whenCreated: Long): Long {
                // A maxAge of -1 means HttpCookie has no expiry set, so the value is passed
                // through unchanged and is never aged.
                if (maxAge == -1L) {
                    return maxAge
                }

                // Integer division drops partial seconds. For example, maxAge 3600 with the cookie
                // created 90,500 ms ago gives elapsed 90 and a result of 3510.
                val elapsedSeconds = (System.currentTimeMillis() - whenCreated) / 1000L
                // A negative elapsed time means whenCreated lies after the current clock. In that
                // case, and when the cookie has outlived maxAge, 0 is returned, which makes
                // HttpCookie treat it as expired.
                return if (elapsedSeconds > maxAge || elapsedSeconds < 0L) {
                    0L
                } else maxAge - elapsedSeconds
            }
        }
    }

    /**
     * Creates an InternalCookie from a [HttpCookie].
     */
    internal constructor(cookie: HttpCookie) : this(
        domain = cookie.domain,
        httpOnly = cookie.isHttpOnly,
        maxAge = cookie.maxAge,
        name = cookie.name,
        path = cookie.path,
        secure = cookie.secure,
        toDiscard = cookie.discard,
        value = cookie.value,
        version = cookie.version,
        whenCreated = System.currentTimeMillis(),
        comment = cookie.comment,
        commentURL = cookie.commentURL,
        portlist = cookie.portlist
    )

    /**
     * Creates a [HttpCookie] from this InternalCookie instance.
     */
    internal fun toHttpCookie(): HttpCookie {
        // The HttpCookie constructor throws IllegalArgumentException for an empty or reserved
        // name.
        val httpCookie = HttpCookie(name, value)

        httpCookie.domain = domain
        // Null flags from a deserialized copy are treated as false.
        httpCookie.isHttpOnly = httpOnly == true
        // This is recomputed on every call, so a later conversion gives a smaller maxAge. The
        // clock starts when the copy was made, not when the server sent the cookie.
        httpCookie.maxAge = MaxAgeAdjuster.adjustMaxAge(maxAge, whenCreated)
        httpCookie.path = path
        httpCookie.secure = secure == true
        httpCookie.discard = toDiscard == true
        httpCookie.version = version
        httpCookie.comment = comment
        httpCookie.commentURL = commentURL
        httpCookie.portlist = portlist

        return httpCookie
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is InternalCookie) {
            return false
        }

        if (domain != other.domain) return false
        if (httpOnly != other.httpOnly) return false
        if (maxAge != other.maxAge) return false
        if (name != other.name) return false
        if (path != other.path) return false
        if (secure != other.secure) return false
        if (toDiscard != other.toDiscard) return false
        if (value != other.value) return false
        if (version != other.version) return false
        // whenCreated takes part in equality, so two copies of the same HttpCookie taken at
        // different milliseconds are unequal.
        if (whenCreated != other.whenCreated) return false
        if (comment != other.comment) return false
        if (commentURL != other.commentURL) return false
        if (portlist != other.portlist) return false

        return true
    }

    override fun hashCode(): Int {
        var result = domain.hashCode()
        // Nullable fields hash to 0 when null. The fields here must stay the same as those
        // compared in equals.
        result = 31 * result + httpOnly.hashCode()
        result = 31 * result + maxAge.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + secure.hashCode()
        result = 31 * result + toDiscard.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + whenCreated.hashCode()
        result = 31 * result + comment.hashCode()
        result = 31 * result + commentURL.hashCode()
        result = 31 * result + portlist.hashCode()
        return result
    }

    override fun toString(): String =
        "InternalCookie(domain=$domain, httpOnly=$httpOnly, maxAge=$maxAge, name=$name, path=$path" +
            ", secure=$secure, toDiscard=$toDiscard, value=$value, version=$version, whenCreated=$whenCreated" +
            ", comment=$comment, commentURL=$commentURL, portlist=$portlist)"
}
