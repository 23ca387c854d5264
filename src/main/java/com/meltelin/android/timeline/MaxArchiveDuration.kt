package com.meltelin.android.timeline

import com.meltelin.common.AppState

/**
 * Falls back to 300 when the current organization sets no maximum archive duration
 */
internal val maxArchiveDuration: Long by lazy {
    // Read once, on first access; later changes to the organization are not picked up.
    AppState.currentOrg?.settings?.maximumArchiveDuration ?: 300L
}
