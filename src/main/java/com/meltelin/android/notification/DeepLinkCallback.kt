/*
 * Lets the deep-link controller ask its host to show the display fragment.
 */
package com.meltelin.android.notification

interface DeepLinkCallback {
    fun showDeepLinkDisplayFragment()
}
