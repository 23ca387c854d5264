/*
 * Receives the expiry a user confirms in the link expiry picker.
 */
package com.meltelin.core_ui.view

import com.meltelin.core_ui.linkexpiry.LinkExpiry

interface LinkExpiryChangeCallback {
    fun onDoneClick(linkExpiry: LinkExpiry)
}
