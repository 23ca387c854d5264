/*
 * Wraps a list of Resource values in a single object.
 */
package com.meltelin.android.archive.data

data class CreateResources(
    val resources: List<Resource>
)
