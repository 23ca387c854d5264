/*
 * Wraps one resource identifier string in an immutable data value.
 */
package com.meltelin.android.archive.data

data class Resource(val resourceId: String)
