package com.meltelin.android.share.link

/**
 * Different modes an item can be shared in
 */
enum class ShareMode {
    /**
     * Passed through bundles as Serializable by name, so renaming a constant breaks restored
     * state.
     */
    ARCHIVE,
    LIVE,
    SITE,
    FLOOR_PLAN,
}
