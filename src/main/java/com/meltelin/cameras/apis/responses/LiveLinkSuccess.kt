/*
 * Success case of a live link result, carrying a list of LiveLink.
 */
package com.meltelin.cameras.apis.responses

import com.meltelin.common.models.cameras.LiveLink

class LiveLinkSuccess(
    val liveLinks: List<LiveLink>
) : LiveLinkResponse()
