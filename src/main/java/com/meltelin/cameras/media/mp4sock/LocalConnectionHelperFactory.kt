package com.meltelin.cameras.media.mp4sock

object LocalConnectionHelperFactory {
  /**
   * The callback receives the IP address string of the established connection.
   */
  fun create(
    cameraId: String,
    onConnectionEstablished: (ipAddress: String) -> Unit,
  ) = LocalConnectionHelper(
    cameraId = cameraId,
    onConnectionEstablished = onConnectionEstablished,
  )
}
