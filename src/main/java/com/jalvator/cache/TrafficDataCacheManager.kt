/*
 * Holds campaign attribution strings, plus the flags and timestamp that decide when that data is
 * refetched or pinged, in one process-wide object. Callers record a fetch with setFetchedTime and
 * setTrackingActive, then poll shouldRefresh and shouldPing, which compare the elapsed time
 * against a fixed three-hour expiry. expire() ends an active period. clearTrackingData() wipes the
 * attribution strings but keeps the ping, reported and fetch-time state.
 */
package com.jalvator.cache

import java.util.concurrent.atomic.AtomicReference
import timber.log.Timber

/**
 * Keeps track of the in-memory value of traffic data tracking data.
 */
object TrafficDataCacheManager {

    /**
     * 180 minutes times 60,000 ms gives 10,800,000 ms, the threshold that both shouldRefresh and
     * shouldPing compare against.
     */
    private var cacheExpiryMillis = (60 * 3) * (60 * 1000) // 3 hours

    private var pingIntervalMillis = 5 * (60 * 1000) // 5 minutes

    private var trackingActive = false

    private var pingSent = false

    private var reported = false

    private var expired = false

    /**
     * Wall-clock millis of the last fetch; a value of 0 makes every elapsed-time check exceed the
     * expiry at once.
     */
    private var fetchedTime = 0L

    private var campaignName = AtomicReference<String>()

    private var trackingUrl = AtomicReference<String?>()

    private var referrer = AtomicReference<String?>()

    private var ugmSource = AtomicReference<String>()

    private var campaignId = AtomicReference<String>()

    private var campaignTitle = AtomicReference<String?>()

    private var adGroup = AtomicReference<String?>()

    private var creative = AtomicReference<String?>()

    /**
     * Each getter turns an unset or cleared reference into an empty string.
     */
    fun getAdGroup(): String {
        return adGroup.get() ?: ""
    }

    fun getCampaignTitle(): String {
        return campaignTitle.get() ?: ""
    }

    fun getCreative(): String {
        return creative.get() ?: ""
    }

    fun getCampaignId(): String {
        return campaignId.get() ?: ""
    }

    fun getCampaignName(): String {
        return campaignName.get() ?: ""
    }

    fun getTrackingUrl(): String {
        return trackingUrl.get() ?: ""
    }

    fun getUgmSource(): String {
        return ugmSource.get() ?: ""
    }

    fun isPingSent(): Boolean {
        return pingSent
    }

    fun isTrackingActive(): Boolean {
        return trackingActive
    }

    fun isReported(): Boolean {
        return reported
    }

    /**
     * Swaps in fresh AtomicReferences rather than setting null, so every getter returns an empty
     * string afterwards. pingSent, reported and fetchedTime are left as they were.
     */
    fun clearTrackingData() {

        trackingActive = false

        expired = false

        campaignName = AtomicReference<String>()

        trackingUrl = AtomicReference<String?>()

        referrer = AtomicReference<String?>()

        ugmSource = AtomicReference<String>()

        campaignId = AtomicReference<String>()

        campaignTitle = AtomicReference<String?>()

        adGroup = AtomicReference<String?>()

        creative = AtomicReference<String?>()

    }

    /**
     * Clears the tracking and ping flags, resets the fetched time and marks the data as expired.
     */
    fun expire() {

        trackingActive = false

        pingSent = false

        expired = true

        // With fetchedTime at 0 and both flags cleared, shouldRefresh then returns true and
        // shouldPing returns false until tracking or a ping is set again.
        fetchedTime = 0L

    }

    fun setPingSent(pingSent: Boolean) {
        this.pingSent = pingSent
    }

    fun setTrackingActive(trackingActive: Boolean) {
        this.trackingActive = trackingActive
    }

    fun setFetchedTime(fetchedTime: Long) {
        this.fetchedTime = fetchedTime
    }

    fun setReported(reported: Boolean) {
        this.reported = reported
    }


    fun shouldRefresh(): Boolean {
        val cacheExpiryMillis: Int = this.cacheExpiryMillis

        // refresh when no tracking url is active and no ping has been sent yet
        var needsRefresh: Boolean = !isTrackingActive() && !pingSent

        // refresh when a tracking url is active and the cached data has expired
        if (isTrackingActive()) {
            val currentTimeMillis = System.currentTimeMillis()
            // Example: with fetchedTime 1,000,000 and now 11,800,000, the gap is 10,800,000 ms,
            // which meets the expiry, so an active tracking period is refreshed.
            if (currentTimeMillis - fetchedTime >= cacheExpiryMillis) {
                needsRefresh = true
            }
        }

        return needsRefresh
    }

    /**
     * Unlike shouldRefresh, an inactive state with no ping sent never triggers here. A ping that
     * was already sent keeps the expiry check in force even after tracking is switched off.
     */
    fun shouldPing(): Boolean {
        val cacheExpiryMillis: Int = cacheExpiryMillis

        Timber.d("PingMobileEvent => fetchedTime: %s %s",
            fetchedTime, System.currentTimeMillis() - fetchedTime >= cacheExpiryMillis)

        // ping when tracking is active or a ping was already sent, and the cached data has expired
        return (isTrackingActive() || isPingSent()) &&
                System.currentTimeMillis() - fetchedTime >= cacheExpiryMillis
    }

    fun setAdGroup(adGroup: String) {
        this.adGroup.set(adGroup)
    }

    fun setCampaignTitle(campaignName: String) {
        this.campaignTitle.set(campaignName)
    }

    fun setCreative(creative: String) {
        this.creative.set(creative)
    }

    fun setCampaignId(campaignName: String) {
        this.campaignId.set(campaignName)
    }

    fun setCampaignName(campaignName: String) {
        this.campaignName.set(campaignName)
    }

    fun setReferrer(referrer: String?) {
        this.referrer.set(referrer)
    }

    fun setTrackingUrl(trackingUrl: String?) {
        this.trackingUrl.set(trackingUrl)
    }

    fun setUgmSource(ugmSource: String) {
        this.ugmSource.set(ugmSource)
    }

}
