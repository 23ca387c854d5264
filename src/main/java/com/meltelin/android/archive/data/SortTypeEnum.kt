/*
 * Gives four sort keys: archive date, footage date, camera name, footage location.
 */
package com.meltelin.android.archive.data

enum class SortTypeEnum { DATE_ARCHIVED, DATE_OF_FOOTAGE, CAMERA_NAME, LOCATION_OF_FOOTAGE }
