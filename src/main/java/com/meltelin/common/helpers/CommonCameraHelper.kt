/*
 * A single shared object that takes all its behavior from BaseCameraHelper.
 */
package com.meltelin.common.helpers

object CommonCameraHelper : BaseCameraHelper()
