package com.meltelin.android.archive.data

/**
 * [expiration] The expiration date of the Live Link being created.
 * @param contactsInfo The list of contact details of users to share the Live Link with.
 * @param liveVideoOnly Determines whether only live video should be shared as part of the Live
 * Link.
 */
data class CreateLiveLinkBody(
    val expiration: Long,
    val targetEntityId: String,
    val contactsInfo: List<ContactInfoBody> = emptyList(),
    val liveVideoOnly: Boolean = false
)
