/*
 * Holds ids, email and phone for one live link; every field may be null.
 */
package com.meltelin.android.archive.data

data class LiveLinkModel(val associateEntityId: String?,
                         val email: String?,
                         val phone: String?,
                         val liveLinkId: String?,
                         val targetEntityId: String?)
