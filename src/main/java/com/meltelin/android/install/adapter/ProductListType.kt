package com.meltelin.android.install.adapter

/**
 * Enum for various product types.
 */
enum class ProductListType(val sortOrder: Int) {
    /**
     * Sort order follows declaration order, from 0 to 4.
     */
    Cameras(0),
    Sensors(1),
    AccessControl(2),
    ViewingStation(3),
    CloudLicense(4),
}
