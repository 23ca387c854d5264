/*
 * A contract for a fragment that handles a back press passed on to it.
 */
package com.meltelin.common.util

interface FragmentCallback {
    fun onBackPressed()
}
