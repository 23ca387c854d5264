/*
 * Failure case of a live link result, holding an optional cause.
 */
package com.meltelin.cameras.apis.responses

class LiveLinkFailed(
    val error: Throwable?
) : LiveLinkResponse()
