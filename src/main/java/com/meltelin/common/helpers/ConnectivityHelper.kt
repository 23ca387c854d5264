/*
 * Turns the system's active network into a ConnectivityModel of network type and connected state.
 * getConnectivity fetches the active NetworkInfo from ConnectivityManager and hands it to
 * makeConnectivityModel, which can also be called directly with any NetworkInfo or with null.
 */
package com.meltelin.common.helpers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Log
import com.meltelin.common.livedata.ConnectivityModel

@Deprecated(message = "See ConnectivityUtil in core_infra")
object ConnectivityHelper {

    fun getConnectivity(context: Context): ConnectivityModel {
        val activeNetwork = getActiveNetwork(context)
        return makeConnectivityModel(activeNetwork)
    }

    private fun getActiveNetwork(context: Context): NetworkInfo? {
        val connManager = getConnectivityManager(context)
        return connManager.activeNetworkInfo
    }

    private fun getConnectivityManager(context: Context): ConnectivityManager {
        return context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    fun makeConnectivityModel(activeNetwork: NetworkInfo?): ConnectivityModel {
        // A null network becomes -1 and so NONE; types other than Wi-Fi and mobile are logged and
        // also reported as NONE.
        val networkType = when (activeNetwork?.type ?: -1) {
            ConnectivityManager.TYPE_WIFI -> ConnectivityModel.NetworkTypes.WIFI
            ConnectivityManager.TYPE_MOBILE -> ConnectivityModel.NetworkTypes.MOBILE
            -1 -> ConnectivityModel.NetworkTypes.NONE
            else -> {
                Log.w("ConnectivityHelper", "Unknown network type ${activeNetwork?.type}")
                ConnectivityModel.NetworkTypes.NONE
            }
        }
        // Having no network counts as not connected.
        return ConnectivityModel(networkType, activeNetwork?.isConnected ?: false)
    }
}
