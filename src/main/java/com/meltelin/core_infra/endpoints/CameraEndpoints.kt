/*
 * Holds the camera identify endpoint URL, built on the provisioning server base.
 */
package com.meltelin.core_infra.endpoints

object CameraEndpoints {
    const val CAMERA_IDENTIFY = "${Servers.V_PROVISION}/camera/identify"
}
