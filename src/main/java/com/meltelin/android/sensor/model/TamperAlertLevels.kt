/*
 * Supplies an empty list, so no tamper alert bands are defined.
 */
package com.meltelin.android.sensor.model

import com.meltelin.android.sensor.alert.model.AlertLevel

internal object TamperAlertLevels : () -> List<AlertLevel> {

    override fun invoke() = emptyList<AlertLevel>()
}
