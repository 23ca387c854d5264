/*
 * Fixed web link for requesting a trial, tagged with an app source parameter.
 */
package com.meltelin.common

object Url {
    const val REQUEST_A_TRIAL = "https://www.vendor.example/try?utm_source=androidapp"
}
