/*
 * Builds sensor service URLs as fixed query and device constants, plus functions that put a device
 * id into the path.
 */
package com.meltelin.core_infra.endpoints

object VSensorEndpoints {
    const val SENSOR_QUERY = "${Servers.V_SENSOR}/query"
    const val SENSOR_DEVICE_LIST = "${Servers.V_SENSOR}/devices/list"
    const val SENSOR_DEVICE_COMMISION = "${Servers.V_SENSOR}/devices/commission"
    const val SENSOR_DEVICE = "${Servers.V_SENSOR}/devices"
    const val SENSOR_DEVICE_DECOMMISION = "$SENSOR_DEVICE/decommission"

    fun sensorQueryLatest(deviceId: String) = "${Servers.V_SENSOR}/query_latest/$deviceId"

    /**
     * The device id comes before the final segment, e.g. "d1" gives .../d1/alert_configs.
     */
    fun sensorAlertEvents(deviceId: String) = "${Servers.V_SENSOR}/$deviceId/alert_configs"
}
