/*
 * LiveData that posts a ConnectivityModel built from the active network each time a connectivity
 * broadcast arrives; the receiver is registered in onActive and unregistered in onInactive, so
 * broadcasts are handled only while an observer is active.
 */
package com.meltelin.common.livedata

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.util.Log
import androidx.lifecycle.LiveData
import com.meltelin.common.helpers.ConnectivityHelper

class ConnectivityLiveData(val context: Context) : LiveData<ConnectivityModel>() {
    private val connectivityManager = context.getSystemService(
        Context.CONNECTIVITY_SERVICE
    ) as ConnectivityManager

    private val networkReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d("ConnectivityLiveData", "onReceive")
            updateConnection()
        }
    }

    override fun onActive() {
        super.onActive()
        Log.d("ConnectivityLiveData", "onActive")
        context.registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onInactive() {
        super.onInactive()
        Log.d("ConnectivityLiveData", "onInactive")
        // LiveData calls onInactive only after onActive, so this call pairs with the registration
        // in onActive.
        context.unregisterReceiver(networkReceiver)
    }

    private fun updateConnection() {
        val activeNetwork = connectivityManager.activeNetworkInfo
        val model = ConnectivityHelper.makeConnectivityModel(activeNetwork)
        // postValue allows calls off the main thread; if several posts arrive before the main
        // thread runs, only the last is kept.
        postValue(model)
    }
}
