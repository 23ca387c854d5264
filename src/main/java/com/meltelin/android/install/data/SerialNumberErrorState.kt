package com.meltelin.android.install.data

// The error states for a serial number
enum class SerialNumberErrorState {
    /**
     * Entries' ordinals follow declaration order; inserting one shifts later ordinals.
     */
    InvalidQR,
    Registered,
    Added,
    UNSUPPORTED_DEVICE,
}
