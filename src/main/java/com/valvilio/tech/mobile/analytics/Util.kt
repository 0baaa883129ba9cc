package com.valvilio.tech.mobile.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.io.IOException
import java.util.HashSet
import java.util.Properties

object Util {

    /**
     * Get application info compatible on any version.
     *
     * @param context The application context.
     */
    internal fun getApplicationInfo(context: Context): ApplicationInfo {
        // API 33 added the ApplicationInfoFlags overload and deprecated the int-flag one, so the
        // call is chosen by SDK level. GET_META_DATA is passed on both paths so the returned info
        // carries the manifest meta-data bundle.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
            )
        } else @Suppress("DEPRECATION") {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        }
    }

    /**
     * Scans the classpath for trackers
     *
     * @return A set of factories, each knowing how to create a supported tracker
     */
    fun loadFactories(loader: ClassLoader): Collection<TrackerFactory> {
        // Names that cannot be loaded or instantiated are skipped silently. The result is empty
        // when analytics.properties is missing or lists no factories.
        val factories = HashSet<TrackerFactory>()

        for (factoryName in getFactoryNames(loader)) {
            val factory = createFactory(loader, factoryName)
            if (factory != null) {
                factories.add(factory)
            }
        }

        return factories
    }

    /**
     * Checks if a class with the specified name is available.
     *
     * @param className The name of the class to check availability for.
     * @return `true` if the class is available, or `false` otherwise.
     */
    fun isClassAvailable(className: String): Boolean {
        try {
            // Only ClassNotFoundException counts as "absent". Any other error while loading or
            // initialising the class propagates to the caller.
            Class.forName(className)
            return true
        } catch (e: ClassNotFoundException) {
            return false
        }
    }

    private fun createFactory(loader: ClassLoader, factoryName: String): TrackerFactory? {
        try {
            // Each listed class needs an accessible no-argument constructor. A class that loads
            // but does not implement TrackerFactory yields null, not an error.
            val obj = loader.loadClass(factoryName).newInstance()
            if (obj is TrackerFactory) {
                return obj
            }
        } catch (ignored: ClassNotFoundException) {
        } catch (ignored: ClassCastException) {
        } catch (ignored: IllegalAccessException) {
        } catch (ignored: InstantiationException) {
        }

        return null
    }

    /**
     * Reads the comma-separated factory class names from analytics.properties on the classpath.
     */
    private fun getFactoryNames(loader: ClassLoader): List<String> {
        try {
            // A missing resource gives a null stream. The empty Properties then falls through to
            // the empty list below.
            val inputStream = loader.getResourceAsStream("analytics.properties")
            val properties = Properties()
            inputStream?.let {
                properties.load(it)
                it.close()
            }

            val factoriesList = properties.getProperty("factories", "")
            if (!factoriesList.isNullOrEmpty()) {
                // Entries are not trimmed, so "a.B, c.D" yields " c.D". That name will not load
                // and will be skipped by createFactory.
                return factoriesList.split(",")
            }
        } catch (t: IOException) {
            // Only IOException is reported. errorHandler may be null, in which case the failure
            // is only logged.
            AnalyticsLogger().error(t, "Failed to load factory names")
            RealAnalyticsManager.errorHandler?.invoke(
                AnalyticsException("Failed to load factory names", t)
            )
        }

        return emptyList()
    }

    internal fun getComponentClassName(intent: Intent): String {
        // Implicit intents have no component and map to "".
        return intent.component?.className ?: ""
    }

    /**
     * Registers [receiver] for broadcasts of other apps too; they report events through it.
     */
    internal fun registerReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.applicationContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.applicationContext.registerReceiver(receiver, filter)
        }
    }

    /**
     * The app or url that sent [intent], "" when it names none.
     */
    internal fun getReferrer(intent: Intent): String {
        val referrer = intent.getParcelableExtra<Uri>(Intent.EXTRA_REFERRER)?.toString()
            ?: intent.getStringExtra(Intent.EXTRA_REFERRER_NAME)
        return referrer.orEmpty()
    }

    @Deprecated("")
    fun registerLocalReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        if (isClassAvailable("androidx.localbroadcastmanager.content.LocalBroadcastManager")) {
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
        } else if (isClassAvailable("androidx.localbroadcastmanager.content.LocalBroadcastManager")) {
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
        }
    }
}
