@file:JvmName("VSensorAlertConfigKt")

package com.meltelin.core_infra.sensors

// Only checks whether a threshold is set on the device, not whether the alert itself is enabled.
fun VSensorAlertConfig?.isThresholdEnabled(): Boolean =
    this?.let { it.minThreshold != null || it.threshold != null } ?: false
