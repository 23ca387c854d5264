/*
 * Pairs the init response with the sensor list. `sensors` is null when no org id is known or the
 * sensor step fails.
 */
package com.meltelin.core_infra.appinit.repository

import com.meltelin.common.models.AppInit
import com.meltelin.common.models.sensors.VSensor

data class AppData(val appInit: AppInit, val sensors: List<VSensor>?)
