/*
 * Lists two archive kinds, ORG and USER, as enum constants.
 */
package com.meltelin.android.archive.data

enum class ArchiveTypeEnum {
    ORG,
    USER
}
