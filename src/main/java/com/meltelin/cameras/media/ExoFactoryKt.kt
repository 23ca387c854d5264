/*
 * One DefaultTrackSelector, created on first use and shared by every player BasicExoFactory
 * builds.
 */
package com.meltelin.cameras.media

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

internal val trackSelector: DefaultTrackSelector by lazy {
    DefaultTrackSelector()
}
