/*
 * Wraps a list of LiveLinkModel entries; the list itself is non-null.
 */
package com.meltelin.android.archive.data

data class LiveLinksModel(val liveLinks: List<LiveLinkModel>)
