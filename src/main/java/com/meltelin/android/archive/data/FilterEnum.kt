/*
 * Defines three filter values, ALL, PRIVATE and PUBLIC, with no attached data.
 */
package com.meltelin.android.archive.data

enum class FilterEnum {
    ALL,
    PRIVATE,
    PUBLIC
}
