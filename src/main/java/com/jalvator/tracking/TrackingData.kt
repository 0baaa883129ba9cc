/*
 * TrackingData records a screen id and timestamp for analytics, plus an optional link to the data
 * of the previous screen. When a previous item is given, init clears that item's own previous
 * link, so a chain is at most two levels deep. Screen ids map to ScreenName values, and 0 means
 * "no screen".
 */
package com.jalvator.tracking

import com.jalvator.enums.ScreenName
import com.jalvator.util.StringHelper
import java.io.Serializable

class TrackingData @JvmOverloads constructor(
    previous: TrackingData?,
    val screenId: Int,
    var timestamp: Long = 0,
    trackingFeedData: TrackingFeedData? = null
) : Serializable {
    var previous: TrackingData?

    constructor(screenId: Int) : this(null, screenId)

    /**
     * A previousScreenId of 0 means there is no previous screen, so previous stays null.
     */
    @JvmOverloads
    constructor(previousScreenId: Int, screenId: Int, timestamp: Long = 0) : this(
        if (previousScreenId != 0) TrackingData(previousScreenId) else null,
        screenId,
        timestamp
    )

    /**
     * This mutates the object passed in: its previous link is set to null before it is stored.
     */
    init {
        this.previous = if (previous != null) {
            previous.previous = null
            previous
        } else {
            null
        }
    }

    val feedData: TrackingFeedData?
        get() = null

    fun getScreenName(): ScreenName? {
        // An id of 0 returns null without doing a lookup.
        return if (screenId != 0) ScreenName.fromScreenId(screenId) else null
    }

    fun getScreenNameText(): String? {
        val screenName = getScreenName()
        return screenName?.screenName
    }

    override fun toString(): String {
        val sb = StringBuilder("TrackingData")
        if (previous != null) {
            val previousScreenId = previous?.screenId ?: 0
            sb.append("\n*** PreviousData")
            sb.append("\n*** *** " + StringHelper.getStringOrEmpty(previousScreenId))
        }
        sb.append("\n*** CurrentData")
        sb.append("\n*** *** " + StringHelper.getStringOrEmpty(screenId))
        return sb.toString()
    }
}
