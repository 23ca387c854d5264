package com.meltelin.android.share.link

/**
 * Types of Sharing
 */
enum class ShareType {
    /**
     * Sent under the "share_type" key to pick which share flow ShareFragment shows.
     */
    GENERAL, CONTACT
}
