package com.meltelin.android.share.link

import com.meltelin.core_ui.linkexpiry.LinkExpiry

/**
 * Share model for Sharing.
 *
 * @param[canShare] True if the link can be shared or not.
 * @param[linkExpiry] LinkExpiry object
 * @param[sendLink] Link to be shared
 * @param[notification] Custom notification
 */
data class ShareModel(
    val canShare: Boolean,
    val linkExpiry: LinkExpiry,
    val sendLink: String? = null,
    val notification: String? = null,
)
