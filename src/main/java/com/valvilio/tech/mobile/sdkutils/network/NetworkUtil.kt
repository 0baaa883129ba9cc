/*
 * Tracks whether a Wi-Fi or cellular network is up, and holds the latest capabilities, by
 * registering a ConnectivityManager callback. The callback writes into two atomics, and
 * isAvailable and capabilities read them from any thread. Until registerCallbackIfPermitted
 * succeeds, isAvailable is false and capabilities holds the constructor value. The callback keeps
 * its own sets of live networks and their capabilities, so a lost network can fall back to another
 * one. Each successful call registers one more callback.
 */
package com.valvilio.tech.mobile.sdkutils.network

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.valvilio.tech.mobile.sdkutils.ContextExtension
import com.valvilio.tech.mobile.sdkutils.logger.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * The permission is checked at runtime in registerCallbackIfPermitted before any registration.
 */
@SuppressLint("MissingPermission")
internal class NetworkUtil @JvmOverloads constructor(
    context: Context,
    capabilities: NetworkCapabilities? = null
) {

    private val logger = Logger(NetworkUtil::class.java.simpleName)
    /**
     * The application context is kept so the instance does not hold on to a shorter-lived context.
     */
    private val context = context.applicationContext
    private val capabilitiesRef = AtomicReference<NetworkCapabilities?>()
    private val availableFlag = AtomicBoolean()

    init {
        capabilitiesRef.set(capabilities)
    }

    /**
     * Does nothing without ACCESS_NETWORK_STATE. On failure it resets both values to unavailable
     * and null, then rethrows.
     */
    fun registerCallbackIfPermitted() {
        if (ContextExtension.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            try {
                registerNetworkCallback()
            } catch (e: Exception) {
                logger.debug("Network callback registration failed", e)
                availableFlag.set(false)
                capabilitiesRef.set(null)
                throw e
            }
        }
    }

    val isAvailable: Boolean
        get() = availableFlag.get()

    val capabilities: NetworkCapabilities?
        get() = capabilitiesRef.get()

    private fun registerNetworkCallback() {
        val requestBuilder = NetworkRequest.Builder()

        // A request with several transport types matches networks that have any one of them.
        val allowedTransports = arrayOf(
            NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_CELLULAR
        )
        allowedTransports.forEach {
            requestBuilder.addTransportType(it)
        }

        val request = requestBuilder.build()
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.registerNetworkCallback(request, object :
            ConnectivityManager.NetworkCallback() {
            private val activeNetworks = ConcurrentHashMap.newKeySet<Network>()
            private val networkCapabilities = ConcurrentHashMap<Network, NetworkCapabilities>()

            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                activeNetworks.add(network)
                availableFlag.set(true)
            }

            override fun onCapabilitiesChanged(
                network: Network, networkCapabilities: NetworkCapabilities
            ) {
                super.onCapabilitiesChanged(network, networkCapabilities)
                this.networkCapabilities[network] = networkCapabilities
                // The most recent change from any tracked network overwrites the shared value,
                // whichever network it came from.
                capabilitiesRef.set(networkCapabilities)
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                activeNetworks.remove(network)
                networkCapabilities.remove(network)
                // Availability drops only when the last tracked network is lost.
                if (activeNetworks.isEmpty()) {
                    availableFlag.set(false)
                    capabilitiesRef.set(null)
                } else {
                    // The fallback is an arbitrary remaining entry. With Wi-Fi and cellular up,
                    // losing Wi-Fi leaves cellular's capabilities. It is null if the remaining
                    // network has not yet reported capabilities.
                    capabilitiesRef.set(networkCapabilities.values.firstOrNull())
                }
            }
        })
    }
}
