package com.meltelin.common.models.cameras

/**
 * Data class for live link.
 */
data class LiveLink(
        val liveLinkId: String = "",
        val revoked: Boolean = false) {

        /**
         * Get live link url.
         *
         */
        @delegate:Transient
        @get:JvmName("getUrl")
        val url: String by lazy {
                // This is built once on first access. liveLinkId is a val, so the cached URL
                // cannot go stale.
                String.format("https://share.example/view/%s", liveLinkId)
        }
}
