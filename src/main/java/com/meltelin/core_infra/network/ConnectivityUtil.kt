/*
 * Builds a ConnectivityState from the system ConnectivityManager's active network. It checks
 * transports in a fixed order and falls back to a disconnected NONE state when there is no
 * network, no capabilities or no matching transport.
 */
package com.meltelin.core_infra.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object ConnectivityUtil {

    private fun getConnectivityManager(context: Context): ConnectivityManager {
        return context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    private fun getNoneState() = createState(NetworkType.NONE, false)
    private fun createState(type: NetworkType, hasNet: Boolean) = ConnectivityState(type, hasNet)

    fun currentNetworkType(context: Context): ConnectivityState {
        val cm = getConnectivityManager(context)
        // With no active network, or no capabilities for it, the method returns NONE with
        // connected set to false.
        val net = cm.activeNetwork ?: return getNoneState()
        val cap = cm.getNetworkCapabilities(net) ?: return getNoneState()
        // Wi-Fi is tested first, so a network that reports both Wi-Fi and cellular transports
        // comes back as WIFI.
        return when {
            cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> createState(
                NetworkType.WIFI,
                true
            )
            cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> createState(
                NetworkType.MOBILE,
                true
            )
            cap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> createState(
                NetworkType.MOBILE,
                true
            )
            else -> getNoneState()
        }
    }

}
