/*
 * Pairs a camera group id with a name as a value type.
 */
package com.meltelin.android.sites.data

data class SiteModifyRequest(val cameraGroupId: String, val name: String)
