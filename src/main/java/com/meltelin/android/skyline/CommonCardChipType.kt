/*
 * The card chips that CardChipMenuController keeps for later text updates.
 */
package com.meltelin.android.skyline

enum class CommonCardChipType {
    APPEARANCE,
    WHEN
}
