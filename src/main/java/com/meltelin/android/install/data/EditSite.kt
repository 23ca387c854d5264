/*
 * Holds an add string and a remove string, and serves as the site part of EditCamera.
 */
package com.meltelin.android.install.data

data class EditSite (val add: String,
                     val remove: String)
