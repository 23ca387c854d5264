/*
 * Success result for setting camera info; it carries no data.
 */
package com.meltelin.common.responses

class SetCameraInfoSuccess: SetCameraInfoResponse()
