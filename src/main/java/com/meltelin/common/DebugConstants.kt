package com.meltelin.common

/**
 * DEBUG_THUMB_URL takes two integers, then a string id.
 */
object DebugConstants {
    // Placeholder thumbnail URL taking width, height and id
    const val DEBUG_THUMB_URL = "https://lorempixel.com/%d/%d/?id=%s"
}
