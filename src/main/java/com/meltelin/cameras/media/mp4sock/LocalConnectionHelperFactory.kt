package com.meltelin.cameras.media.mp4sock

object LocalConnectionHelperFactory {
  /**
   * The callback receives the LAN auth token of the established connection.
   */
  fun create(
    cameraId: String,
    onConnectionEstablished: (lanAuth: String) -> Unit,
  ) = LocalConnectionHelper(
    cameraId = cameraId,
    onConnectionEstablished = onConnectionEstablished,
  )
}
