/*
 * Room row and Parcelable for a cached organization user, keyed by cacheId and filtered by
 * organizationId and userId. toContact maps it to the UI-facing Contact.
 */
package com.meltelin.core_infra.contacts.model

import android.annotation.SuppressLint
import android.os.Parcelable

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.meltelin.android.contacts.data.Contact

import kotlinx.parcelize.Parcelize

/**
 * The table name must match the string used in ContactsDao's query, since Room checks that query
 * against it at compile time.
 */
@Entity(tableName = "Contacts_Table")
@SuppressLint("ParcelCreator")
@Parcelize
data class VOrgUser(
    @PrimaryKey
    @ColumnInfo(name = "cacheId")
    val cacheId: String,
    @ColumnInfo(name = "created")
    val created: Long,
    @ColumnInfo(name = "email")
    val email: String?,
    @ColumnInfo(name = "emailVerified")
    val emailVerified: Boolean?,
    @ColumnInfo(name = "firstName")
    val firstName: String?,
    @ColumnInfo(name = "lastName")
    val lastName: String?,
    @ColumnInfo(name = "modified")
    val modified: Long,
    @ColumnInfo(name = "name")
    val name: String?,
    @ColumnInfo(name = "phone")
    val phone: String?,
    @ColumnInfo(name = "phoneVerified")
    val phoneVerified: Boolean?,
    @ColumnInfo(name = "userId")
    val userId: String,
    @ColumnInfo(name = "organizationId")
    val organizationId: String
) : Parcelable {
    /**
     * Null email, first name, last name and phone become empty strings, so Contact receives
     * non-null values. The second argument is always an empty string.
     */
    fun toContact() = Contact(
        cacheId,
        "",
        email ?: "",
        firstName ?: "",
        lastName ?: "",
        phone ?: "",
        userId
    )
}
