/*
 * Failure result for setting camera info, carrying an Int message value.
 */
package com.meltelin.common.responses

class SetCameraInfoFailure(val message: Int): SetCameraInfoResponse()
