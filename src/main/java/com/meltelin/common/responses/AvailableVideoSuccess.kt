/*
 * Successful available video result that carries the AvailableVideo model.
 */
package com.meltelin.common.responses

import com.meltelin.common.models.cameras.AvailableVideo

class AvailableVideoSuccess(val availableVideo: AvailableVideo) : AvailableVideoResponse()
