/*
 * Holds an observable alert configuration under edit; editLiveData exposes the private mutable
 * instance, so callers may also set it.
 */
package com.meltelin.android.sensor.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.meltelin.core_infra.sensors.VSensorAlertConfig

class SensorEditViewModel() : ViewModel() {

    val editLiveData: MutableLiveData<VSensorAlertConfig> get() = mutableEditLiveData

    private val mutableEditLiveData = MutableLiveData<VSensorAlertConfig>()
}
