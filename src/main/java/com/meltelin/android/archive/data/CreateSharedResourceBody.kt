/*
 * Bundles a resource type string, an organization id and a Params value.
 */
package com.meltelin.android.archive.data

data class CreateSharedResourceBody(val resourceType: String,
                               val organizationId: String,
                               val params: Params)
