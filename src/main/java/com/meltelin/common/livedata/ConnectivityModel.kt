/*
 * Parcelable snapshot of the network type and whether that network is connected, as posted by
 * ConnectivityLiveData.
 */
package com.meltelin.common.livedata

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ConnectivityModel(var type: NetworkTypes, var isConnected: Boolean): Parcelable {

    enum class NetworkTypes {
        NONE, MOBILE, WIFI
    }
}
