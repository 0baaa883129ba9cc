/*
 * Drives two periodic jobs from main-thread Handlers: a campaign sync enqueued every minute and a
 * store sync enqueued every three minutes. Each runnable stamps its last-sync time, enqueues its
 * job-intent service and reposts itself. onResume calls startScheduledTasks, which waits only for
 * what remains of each interval, and onPause removes both runnables, so the timers run only
 * between resume and pause. Bus events restart campaign sync, interrupt and rerun store sync, or
 * restart store sync when a stored flag or a disabled setting calls for it.
 */
package com.jalvator.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler

import com.jalvator.event.RestartStoreSyncIfApplicableEvent
import com.jalvator.service.ScheduledCampaignJobIntentService
import com.jalvator.service.StoreSyncJobIntentService
import com.jalvator.util.AppSettingsHelper
import com.jalvator.util.RxEventBus
import com.jalvator.util.ScheduledCampaignHelper
import com.jalvator.util.SharedPreferencesHelper
import com.jalvator.util.StoreSyncHelper
import com.jalvator.util.StoreSyncServiceHelper

import kotlin.math.max
import kotlin.math.min

import timber.log.Timber

/**
 * Launch Activity to start and/or stop all application schedulers for this current running instance
 */
abstract class SchedulingServicesActivity : LaunchActivity() {
    /**
     * Both handlers are created in onCreate and nulled in onDestroy; while a handler is null,
     * every post and remove on it is skipped.
     */
    private var campaignSyncHandler: Handler? = null
    private var storeSyncHandler: Handler? = null
    private val campaignSyncRunnable = object : Runnable {
        override fun run() {
            // The time is stamped before enqueueing so that scheduleNextCampaignSync can measure
            // time since this run after a pause.
            ScheduledCampaignHelper.setLastSyncTime(System.currentTimeMillis())
            ScheduledCampaignJobIntentService.enqueueWork(applicationContext, Intent(applicationContext, ScheduledCampaignJobIntentService::class.java))
            // Campaign sync runs every minute
            campaignSyncHandler?.postDelayed(this, 60000L)
        }
    }

    override fun subscribeToEvents() {
        super.subscribeToEvents()
        // Campaign fetch success and an explicit start request both run campaign sync at once, and
        // a changed campaign forces a fresh store sync.
        compositeDisposable.add(RxEventBus.observeEvents().subscribe { event ->
            when (event) {
                is AppSettingsHelper.FetchScheduledCampaignsTaskSuccessEvent -> {
                    restartCampaignSync()
                }
                is ScheduledCampaignJobIntentService.StartScheduledCampaignSyncEvent -> {
                    restartCampaignSync()
                }
                is ScheduledCampaignJobIntentService.ScheduledCampaignChangedEvent -> {
                    resetStoreSync()
                }
                is RestartStoreSyncIfApplicableEvent -> {
                    restartStoreSyncIfApplicable()
                }
            }
        })
    }

    private val storeSyncRunnable = object : Runnable {
        override fun run() {
            StoreSyncHelper.setLastSyncTime(System.currentTimeMillis())
            val context = applicationContext
            val storeSyncIntent = Intent(context, StoreSyncJobIntentService::class.java)
            StoreSyncJobIntentService.enqueueWork(context, storeSyncIntent)
            // Store sync runs every three minutes
            storeSyncHandler?.postDelayed(this, 180000L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        campaignSyncHandler = Handler()
        storeSyncHandler = Handler()
        // This runs only on a fresh creation, so recreating the activity from saved state does not
        // repeat the restart check.
        if (savedInstanceState == null) {
            restartStoreSyncIfApplicable()
        }
    }

    override fun onDestroy() {
        campaignSyncHandler = null
        storeSyncHandler = null
        super.onDestroy()
    }

    override fun onPause() {
        stopScheduledTasks()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        startScheduledTasks()
    }

    /**
     * Call to cancel all application schedulers
     */
    protected open fun stopScheduledTasks() {
        campaignSyncHandler?.removeCallbacks(campaignSyncRunnable)
        storeSyncHandler?.removeCallbacks(storeSyncRunnable)
    }

    /**
     * Call to recommence all applications schedulers that were canceled from calling [stopScheduledTasks]
     */
    protected open fun startScheduledTasks() {
        // Each runnable reposts itself, so any pending copy is removed first to keep one chain per
        // job; posting twice would double the rate.
        campaignSyncHandler?.removeCallbacks(campaignSyncRunnable)
        scheduleNextCampaignSync()
        storeSyncHandler?.removeCallbacks(storeSyncRunnable)
        // An interrupted or never-completed store sync runs at once; otherwise it waits for the
        // rest of its interval.
        if (shouldResumeStoreSync()) {
            storeSyncHandler?.post(storeSyncRunnable)
        } else {
            scheduleNextStoreSync()
        }
    }

    /**
     * Whether the store sync should run right away: it was previously interrupted,
     * or the first sync has not run yet
     */
    private fun shouldResumeStoreSync(): Boolean {
        Timber.d("shouldResumeStoreSync")
        return when {
            StoreSyncServiceHelper.isDetailsSyncing() -> {
                Timber.d("*** Previously interrupted. Resuming..")
                true
            }
            !StoreSyncServiceHelper.isStoreSyncRunning() && !StoreSyncHelper.isFirstSyncCompleted -> {
                Timber.d("*** We have not yet run the first store sync. Running..")
                true
            }
            else -> {
                Timber.d("*** Not resuming store sync.")
                false
            }
        }
    }

    private fun resetStoreSync() {
        // Interrupts the running sync, then runs the runnable immediately, so it restamps the time
        // and enqueues a new job before the three-minute cycle resumes.
        StoreSyncServiceHelper.interruptSync()
        storeSyncHandler?.removeCallbacks(storeSyncRunnable)
        storeSyncHandler?.post(storeSyncRunnable)
    }

    private fun scheduleNextCampaignSync() {
        // Example: a sync 45000 ms ago gives 15000; one 90000 ms ago gives -30000, which is
        // clamped to 0; a last-sync time in the future gives more than 60000, which is capped at
        // 60000.
        val timeToNextSync = 60000L - (System.currentTimeMillis() - ScheduledCampaignHelper.getLastSyncTime())
        val delay = min(60000L, max(timeToNextSync, 0L))

        Timber.d("scheduleNextCampaignSync: $delay")
        campaignSyncHandler?.postDelayed(campaignSyncRunnable, delay)
    }

    private fun scheduleNextStoreSync() {
        // Same clamp over three minutes: a sync 60000 ms ago leaves 120000 ms, and one 200000 ms
        // ago runs at once.
        val timeToNextStoreSync = 180000L - (System.currentTimeMillis() - StoreSyncHelper.lastSyncTime)
        val delay = min(180000L, max(timeToNextStoreSync, 0L))

        Timber.d("scheduleNextStoreSync: $delay")
        storeSyncHandler?.postDelayed(storeSyncRunnable, delay)
    }

    private fun restartCampaignSync() {
        campaignSyncHandler?.removeCallbacks(campaignSyncRunnable)
        campaignSyncHandler?.post(campaignSyncRunnable)
    }

    /**
     * Enqueues the job directly instead of posting the runnable, so the next runnable-driven sync
     * comes a full 180000 ms later; the stamp keeps a resume from rescheduling it sooner.
     */
    private fun startStoreSyncNow() {
        Timber.d("startStoreSyncNow: %s", this::class.java.simpleName)
        storeSyncHandler?.removeCallbacks(storeSyncRunnable)
        StoreSyncHelper.setLastSyncTime(System.currentTimeMillis())
        if (!StoreSyncHelper.isStoreSyncEnabled) {
            Timber.d("*** Enabling storeSync..")
            StoreSyncHelper.setStoreSyncEnabled(true)
        }
        val context = applicationContext
        val storeSyncIntent = Intent(context, StoreSyncJobIntentService::class.java)
        StoreSyncJobIntentService.enqueueWork(context, storeSyncIntent)
        storeSyncHandler?.postDelayed(storeSyncRunnable, 180000L)
    }

    private fun restartStoreSyncIfApplicable() {
        Timber.d("restartStoreSyncIfApplicable")
        // An unset flag reads as false and means no restart; the flag is cleared before acting, so
        // each request restarts once.
        if (SharedPreferencesHelper.getRestartStoreSync(false)) {
            Timber.d("*** Restarting store sync..")
            SharedPreferencesHelper.saveRestartStoreSync(false)
            if (StoreSyncServiceHelper.isStoreSyncRunning()) {
                Timber.d("*** *** Interrupting current store sync..")
                StoreSyncServiceHelper.interruptSync()
            }
            startStoreSyncNow()
        } else if (!StoreSyncHelper.isStoreSyncEnabled) {
            Timber.d("*** Restarting because store sync was disabled..")
            SharedPreferencesHelper.saveRestartStoreSync(false)
            // Store sync is enabled here already, so startStoreSyncNow skips its own enable step;
            // when neither branch matches, nothing is started.
            StoreSyncHelper.setStoreSyncEnabled(true)
            startStoreSyncNow()
        }
    }
}
