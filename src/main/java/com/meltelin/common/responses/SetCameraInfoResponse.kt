/*
 * Sealed base for the success and failure results of setting camera info.
 */
package com.meltelin.common.responses

sealed class SetCameraInfoResponse
