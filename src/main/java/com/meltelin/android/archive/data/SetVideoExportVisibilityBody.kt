/*
 * Pairs a video export identifier with a flag for public visibility.
 */
package com.meltelin.android.archive.data

data class SetVideoExportVisibilityBody(val videoExportId: String, val public: Boolean)
