/*
 * Pairs a site name with an organization id as a value type.
 */
package com.meltelin.android.sites.data

data class NewSite(val name: String, val organizationId: String)
