/*
 * Holds a single video export identifier as an immutable value.
 */
package com.meltelin.android.archive.data

data class Params(val videoExportId: String)
