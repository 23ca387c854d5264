/*
 * Share-view link template whose %s slot takes a value through String.format.
 */
package com.meltelin.common

object Templates {
    const val LIVE_LINK = "https://share.example/view/%s"
}
