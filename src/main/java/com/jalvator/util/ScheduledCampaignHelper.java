/*
 * Keeps one scheduled campaign, active or pending, in shared preferences and works out from the
 * local schedule which one it should be. syncCampaigns reads every cached campaign and keeps those
 * not yet ended. It then starts the first of them, stores it as pending, or clears the stored
 * campaign. validateCurrentCampaign later drops an active campaign whose window no longer covers
 * the current time. Both share the stored flags KEY_HAS_CAMPAIGN and KEY_HAS_CAMPAIGN_COUNTER with
 * updateCampaignCounter, which flips the counter flag when an active campaign is within eight
 * hours of ending; campaign times are stored in seconds, a ScheduledCampaignChangedEvent is posted
 * on the event bus to announce relevant changes, and when the debug override is enabled its stored
 * time replaces the clock.
 */
package com.jalvator.util;

import com.jalvator.feature.campaign.ScheduledCampaignLocalRepository;
import com.jalvator.feature.campaign.ScheduledCampaignModel;
import com.jalvator.service.ScheduledCampaignJobIntentService;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class ScheduledCampaignHelper {

    /**
     * Each key is prefixed with the class's canonical name so it is unlikely to collide with other
     * entries in the same preferences file.
     */
    public static final String KEY_DEBUG_OVERRIDE_ENABLED = ScheduledCampaignHelper.class.getCanonicalName() + ".KEY_DEBUG_OVERRIDE_ENABLED";
    public static final String KEY_DEBUG_OVERRIDE_STATUS = ScheduledCampaignHelper.class.getCanonicalName() + ".KEY_DEBUG_OVERRIDE_STATUS";
    public static final String KEY_DEBUG_OVERRIDE_STRESS_TYPE = ScheduledCampaignHelper.class.getCanonicalName() + ".KEY_DEBUG_OVERRIDE_STRESS_TYPE";
    public static final String KEY_DEBUG_OVERRIDE_TIME_TYPE = ScheduledCampaignHelper.class.getCanonicalName() + ".KEY_DEBUG_OVERRIDE_TIME_TYPE";
    public static final String KEY_DEBUG_OVERRIDE_TIME = ScheduledCampaignHelper.class.getCanonicalName() + ".KEY_DEBUG_OVERRIDE_TIME";
    public static final String KEY_LAST_SYNC_TIME = ScheduledCampaignHelper.class.getCanonicalName() + ".KEY_LAST_SYNC_TIME";

    /**
     * KEY_HAS_CAMPAIGN is set true only by saveActiveCampaign; a pending campaign fills the same
     * KEY_CURRENT_CAMPAIGN_* values but leaves it false. KEY_HAS_CAMPAIGN_COUNTER caches whether
     * the countdown is showing.
     */
    public static final String KEY_HAS_CAMPAIGN = ScheduledCampaignHelper.class.getCanonicalName() + ".KEY_HAS_CAMPAIGN";
    public static final String KEY_HAS_CAMPAIGN_COUNTER = ScheduledCampaignHelper.class.getCanonicalName() + ".KEY_HAS_CAMPAIGN_COUNTER";

    public static final String KEY_CURRENT_CAMPAIGN_TITLE = ScheduledCampaignHelper.class.getCanonicalName() + ".KEY_CURRENT_CAMPAIGN_TITLE";
    public static final String KEY_CURRENT_CAMPAIGN_NAME = ScheduledCampaignHelper.class.getCanonicalName() + ".KEY_CURRENT_CAMPAIGN_NAME";
    public static final String KEY_CURRENT_CAMPAIGN_START_TIME = ScheduledCampaignHelper.class.getCanonicalName() + ".KEY_CURRENT_CAMPAIGN_START_TIME";
    public static final String KEY_CURRENT_CAMPAIGN_END_TIME = ScheduledCampaignHelper.class.getCanonicalName() + ".KEY_CURRENT_CAMPAIGN_END_TIME";
    public static final String KEY_CURRENT_CAMPAIGN_Id = ScheduledCampaignHelper.class.getCanonicalName() + ".KEY_CURRENT_CAMPAIGN_Id";
    public static final String KEY_CURRENT_CAMPAIGN_TYPE = ScheduledCampaignHelper.class.getCanonicalName() + ".KEY_CURRENT_CAMPAIGN_TYPE";

    public static ScheduledCampaignModel getCurrentCampaign() {
        // Rebuilt from the stored keys on each call, so it also returns a pending campaign. After
        // removeCurrentCampaign it carries 0 times, 0 id and null strings. Arguments go in the
        // order end time, start time, title, name, id, type.
        ScheduledCampaignModel campaign = new ScheduledCampaignModel(getCurrentCampaignEndTime(), getCurrentCampaignStartTime(), getCurrentCampaignTitle(), getCurrentCampaignName(), getCurrentCampaignId(), getCurrentCampaignType());
        return campaign;
    }

    public static long getCurrentCampaignStartTime() {
        // Seconds, as written from getStartDateSec; 0 when nothing is stored.
        return SharedPreferencesHelper.getPreferences().getLong(KEY_CURRENT_CAMPAIGN_START_TIME, 0);
    }

    public static long getCurrentCampaignEndTime() {
        return SharedPreferencesHelper.getPreferences().getLong(KEY_CURRENT_CAMPAIGN_END_TIME, 0);
    }

    public static String getCurrentCampaignTitle() {
        return SharedPreferencesHelper.getPreferences().getString(KEY_CURRENT_CAMPAIGN_TITLE, null);
    }

    public static String getCurrentCampaignName() {
        return SharedPreferencesHelper.getPreferences().getString(KEY_CURRENT_CAMPAIGN_NAME, null);
    }

    public static String getCurrentCampaignType() {
        return SharedPreferencesHelper.getPreferences().getString(KEY_CURRENT_CAMPAIGN_TYPE, null);
    }

    /**
     * 0 also stands for a campaign whose id was null when it was saved.
     */
    public static long getCurrentCampaignId() {
        return SharedPreferencesHelper.getPreferences().getLong(KEY_CURRENT_CAMPAIGN_Id, 0);
    }

    /**
     * Callers in this class treat this value as seconds: validate and sync compare it with
     * campaign seconds, and getCounterTimeRemaining multiplies it by 1000.
     */
    public static long getDebugOverrideTime() {
        return SharedPreferencesHelper.getPreferences().getLong(KEY_DEBUG_OVERRIDE_TIME, 0);
    }

    public static long getCounterTimeRemaining() {
        // The stored end time is in seconds, so it is scaled to milliseconds to match
        // System.currentTimeMillis.
        long campaignEndTimeMillis = getCurrentCampaignEndTime() * 1000L;
        long currentTimeMillis = isDebugOverrideEnabled() ? getDebugOverrideTime() * 1000L : System.currentTimeMillis();
        //show timer this many hours before campaign expires
        long showTimerForTheNextNHours = 60 * 60 * 1000 * 8;//28800000ms = 8 hrs
        // Example: end 1,000,000 s gives 1,000,000,000 ms; at now 995,000,000 ms the sum
        // 1,023,800,000 reaches the end, so 5,000,000 ms is returned. Once now passes the end the
        // difference is negative, which updateCampaignCounter counts as no counter.
        if (hasCampaign() && (currentTimeMillis + showTimerForTheNextNHours >= campaignEndTimeMillis)) {
            return campaignEndTimeMillis - currentTimeMillis;
        }
        // 0 means no countdown: either no campaign is active or more than eight hours remain.
        return 0;
    }

    /**
     * Debug settings read with 0 as the default; this class only exposes them through these
     * getters.
     */
    public static int getDebugOverrideStatus() {
        return SharedPreferencesHelper.getPreferences().getInt(KEY_DEBUG_OVERRIDE_STATUS, 0);
    }

    public static int getDebugOverrideStressType() {
        return SharedPreferencesHelper.getPreferences().getInt(KEY_DEBUG_OVERRIDE_STRESS_TYPE, 0);
    }

    public static int getDebugOverrideTimeType() {
        return SharedPreferencesHelper.getPreferences().getInt(KEY_DEBUG_OVERRIDE_TIME_TYPE, 0);
    }

    /**
     * Returns the value written by setLastSyncTime, or 0 before any write and after
     * resetCampaignData.
     */
    public static long getLastSyncTime() {
        return SharedPreferencesHelper.getPreferences().getLong(KEY_LAST_SYNC_TIME, 0);
    }

    /**
     * Ends an active campaign whose window no longer contains the current time, then refreshes the
     * counter flag. A pending campaign is left untouched because hasCampaign is false for it.
     */
    public static void validateCurrentCampaign() {
        Timber.d("validateCurrentCampaign");
        if(hasCampaign()){
            // Seconds, so it can be compared with the stored campaign times.
            long currentTimeMills = System.currentTimeMillis() / 1000;
            if(isDebugOverrideEnabled()){
                Timber.d("*** CAMPAIGN OVERRIDE ***");
                currentTimeMills = getDebugOverrideTime();
            }
            long campaignStartTime = getCurrentCampaignStartTime();
            long campaignEndTime = getCurrentCampaignEndTime();
            Timber.d("*** currentTimeSeconds: " + currentTimeMills);
            Timber.d("*** campaignStartTime: " +   campaignStartTime);
            Timber.d("*** campaignEndTime: " +  campaignEndTime );
            // Start is inclusive and end exclusive: with start 100 and end 200, times 100 through
            // 199 keep the campaign and 200 removes it.
            if(currentTimeMills < campaignStartTime || currentTimeMills >= campaignEndTime){
                removeCurrentCampaign();//stop campaign
            }
        }else {
            Timber.d("*** No campaigns!");
        }
        // Runs in both branches so the counter flag also drops once the campaign is removed. Its
        // return value is ignored, so no change event is posted from here.
        updateCampaignCounter();
    }

    /**
     * Syncs the stored campaign with the locally cached schedule
     */
    public static void syncCampaigns() {
        // Taken once and reused for the elapsed-time log at the end.
        long syncTimeInMillis = System.currentTimeMillis();
        final List<ScheduledCampaignModel> scheduleCampaignList = ScheduledCampaignLocalRepository.getInstance().getAllCampaigns();
        final List<ScheduledCampaignModel> futureCampaigns = new ArrayList<>();
        // Compared against campaign seconds below, hence the division by 1000.
        final long currentTime = isDebugOverrideEnabled() ? getDebugOverrideTime() : syncTimeInMillis / 1000l;

        Timber.d("*** currentDate: " + DateFormatter.formatDate(syncTimeInMillis, "MM/dd/yyyy h:mm a"));

        if(isDebugOverrideEnabled()){
            Timber.d("*** CAMPAIGN OVERRIDE ***");
            Timber.d("*** currentDate*: " + DateFormatter.formatDate(currentTime * 1000L, "MM/dd/yyyy h:mm a"));
        }

        // A null or empty schedule leaves futureCampaigns empty, which leads to the clearing
        // branch.
        if(scheduleCampaignList != null && !scheduleCampaignList.isEmpty()){
            for (final ScheduledCampaignModel scheduledCampaign : scheduleCampaignList) {
                // Keeps campaigns that have not ended, including ones already running, in the
                // order the repository returned them.
                if (currentTime < scheduledCampaign.getEndDateSec()) {
                    futureCampaigns.add(scheduledCampaign);
                }
            }
        }

        // Captured before any writes below, so each branch acts on the state as it was when the
        // sync began.
        final boolean hasCampaign = hasCampaign();

        //check if any future campaigns or current campaign
        if(!futureCampaigns.isEmpty()){
            final ScheduledCampaignModel currentCampaign = getCurrentCampaign();
            // Only the first kept campaign in repository order is considered; later ones are
            // ignored on this pass.
            final ScheduledCampaignModel newCampaign = futureCampaigns.get(0);// first future campaign
            Timber.d("*** " + newCampaign.toString());
            // Started but not ended, since the filter above already excluded ended campaigns.
            if(currentTime >= newCampaign.getStartDateSec()){
                //if current time has passed the campaigns start time
                if(!hasCampaign){
                    startCampaign(newCampaign);//*** START CAMPAIGN
                }else if(!currentCampaign.equals(newCampaign)){//have current campaign
                    Timber.d("*** *** Overriding campaign: " + currentCampaign.toString());
                    //puts new campaign
                    startCampaign(newCampaign);
                }else if(updateCampaignCounter()){ //overriding with the same campaign
                    // Same campaign still active: an event is posted only if the counter flag
                    // flipped, for example when the campaign just entered its last eight hours.
                    RxEventBus.post(new ScheduledCampaignJobIntentService.ScheduledCampaignChangedEvent());
                }
            }else{
                //current campaign hasn't started
                if(hasCampaign){
                    // The active campaign is dropped before the pending one overwrites the same
                    // keys. The event posts unconditionally here because the active state changed.
                    removeCurrentCampaign();
                    savePendingCampaign(newCampaign);
                    updateCampaignCounter();
                    RxEventBus.post(new ScheduledCampaignJobIntentService.ScheduledCampaignChangedEvent());
                }else{
                    savePendingCampaign(newCampaign);
                    // Nothing was active, so an event is posted only when the counter flag
                    // changed.
                    if(updateCampaignCounter()){
                        RxEventBus.post(new ScheduledCampaignJobIntentService.ScheduledCampaignChangedEvent());
                    }
                }
                //*** Pending campaign
            }
        }else{
            Timber.d("*** No scheduled campaigns.");
            // Clears even when nothing was active and forces the counter flag off. The event goes
            // out only if a campaign had been active.
            removeCurrentCampaign();
            setHasCampaignCounter(false);
            if(hasCampaign){
                RxEventBus.post(new ScheduledCampaignJobIntentService.ScheduledCampaignChangedEvent());
            }
        }

        Timber.d("*** syncTime: " + (System.currentTimeMillis() - syncTimeInMillis) + "ms");
    }

    /**
     * Returns true only when the cached flag differed from the freshly computed one and was
     * rewritten, so callers post events only on a real transition. Example: cached false with
     * 5,000,000 ms remaining writes true and returns true.
     */
    public static boolean updateCampaignCounter() {
        final boolean hasCampaignCached = hasCampaignCounter();
        final boolean hasCampaign = getCounterTimeRemaining() > 0;

        if (hasCampaignCached != hasCampaign) {
            setHasCampaignCounter(hasCampaign);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Marks the campaign active and stores its fields under the shared keys, with a null id stored
     * as 0. commit writes to disk on the calling thread; the other writers here use apply, which
     * updates memory at once and disk later.
     */
    public static void saveActiveCampaign(final ScheduledCampaignModel scheduledCampaign) {
        SharedPreferencesHelper.getPreferences().edit()
                .putBoolean(KEY_HAS_CAMPAIGN, true)
                .putString(KEY_CURRENT_CAMPAIGN_NAME, scheduledCampaign.getCampaignName())
                .putString(KEY_CURRENT_CAMPAIGN_TITLE, scheduledCampaign.getTitle())
                .putLong(KEY_CURRENT_CAMPAIGN_START_TIME, scheduledCampaign.getStartDateSec())
                .putLong(KEY_CURRENT_CAMPAIGN_END_TIME, scheduledCampaign.getEndDateSec())
                .putLong(KEY_CURRENT_CAMPAIGN_Id, scheduledCampaign.getCampaignId() == null ? 0 : scheduledCampaign.getCampaignId())
                .putString(KEY_CURRENT_CAMPAIGN_TYPE, scheduledCampaign.getCampaignType())
                .commit();
    }

    /**
     * Every call rewrites all five values; resetCampaignData passes false and zeros.
     */
    public static void setDebugOverride(final boolean enable, long millis, int type, int status, int stressType) {
        SharedPreferencesHelper.getPreferences().edit()
                .putBoolean(KEY_DEBUG_OVERRIDE_ENABLED, enable)
                .putLong(KEY_DEBUG_OVERRIDE_TIME, millis)
                .putInt(KEY_DEBUG_OVERRIDE_TIME_TYPE, type)
                .putInt(KEY_DEBUG_OVERRIDE_STATUS, status)
                .putInt(KEY_DEBUG_OVERRIDE_STRESS_TYPE, stressType)
                .apply();
    }

    public static void setLastSyncTime(final long lastSyncTimeMillis) {
        SharedPreferencesHelper.getPreferences().edit()
                .putLong(KEY_LAST_SYNC_TIME, lastSyncTimeMillis)
                .apply();
    }

    /**
     * Writes the same keys as saveActiveCampaign but with KEY_HAS_CAMPAIGN false.
     * getCurrentCampaign then returns this campaign while hasCampaign reports none. The counter
     * stays off because getCounterTimeRemaining requires hasCampaign.
     */
    public static void savePendingCampaign(final ScheduledCampaignModel mostRecentFutureCampaign) {
        SharedPreferencesHelper.getPreferences().edit()
                .putBoolean(KEY_HAS_CAMPAIGN, false)
                .putString(KEY_CURRENT_CAMPAIGN_NAME, mostRecentFutureCampaign.getCampaignName())
                .putString(KEY_CURRENT_CAMPAIGN_TITLE, mostRecentFutureCampaign.getTitle())
                .putLong(KEY_CURRENT_CAMPAIGN_START_TIME, mostRecentFutureCampaign.getStartDateSec())
                .putLong(KEY_CURRENT_CAMPAIGN_END_TIME, mostRecentFutureCampaign.getEndDateSec())
                .putLong(KEY_CURRENT_CAMPAIGN_Id, mostRecentFutureCampaign.getCampaignId() == null ? 0 : mostRecentFutureCampaign.getCampaignId())
                .putString(KEY_CURRENT_CAMPAIGN_TYPE, mostRecentFutureCampaign.getCampaignType())
                .apply();
    }

    public static void setHasCampaignCounter(final boolean hasCampaign) {
        SharedPreferencesHelper.getPreferences().edit()
                .putBoolean(KEY_HAS_CAMPAIGN_COUNTER, hasCampaign)
                .apply();
    }

    public static boolean isDebugOverrideEnabled() {
        return SharedPreferencesHelper.getPreferences().getBoolean(KEY_DEBUG_OVERRIDE_ENABLED, false);
    }

    public static boolean hasCampaignCounter() {
        return SharedPreferencesHelper.getPreferences().getBoolean(KEY_HAS_CAMPAIGN_COUNTER, false);
    }

    /**
     * The campaign is saved first so that updateCampaignCounter sees hasCampaign true and the new
     * end time. The event is posted whatever the counter result.
     */
    public static void startCampaign(ScheduledCampaignModel scheduledCampaign) {
        Timber.d("*** *** startCampaign: " + scheduledCampaign.getTitle());
        saveActiveCampaign(scheduledCampaign);
        updateCampaignCounter();
        RxEventBus.post(new ScheduledCampaignJobIntentService.ScheduledCampaignChangedEvent());
    }

    public static boolean hasCampaign() {
        return SharedPreferencesHelper.getPreferences().getBoolean(KEY_HAS_CAMPAIGN, false);
    }

    /**
     * Removes the fields rather than overwriting them, so the getters fall back to 0 and null. The
     * counter flag is not touched here.
     */
    public static void removeCurrentCampaign() {
        Timber.d("removeCurrentCampaign");
        SharedPreferencesHelper.getPreferences().edit()
                .putBoolean(KEY_HAS_CAMPAIGN, false)
                .remove(KEY_CURRENT_CAMPAIGN_NAME)
                .remove(KEY_CURRENT_CAMPAIGN_TITLE)
                .remove(KEY_CURRENT_CAMPAIGN_START_TIME)
                .remove(KEY_CURRENT_CAMPAIGN_END_TIME)
                .remove(KEY_CURRENT_CAMPAIGN_Id)
                .remove(KEY_CURRENT_CAMPAIGN_TYPE)
                .apply();
    }

    /**
     * Clears the stored campaign, turns the debug override off with zeroed values and zeroes the
     * last sync time. The counter flag is left as it was.
     */
    public static void resetCampaignData() {
        removeCurrentCampaign();
        setDebugOverride(false, 0, 0, 0,0);
        setLastSyncTime(0);
    }

}
