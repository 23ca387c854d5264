/*
 * Carries a User's fields in a flat data class and converts between the two, delegating the nested
 * settings to UserSettingEntity in both directions.
 */
package com.meltelin.common.entity

import com.meltelin.common.models.User

data class UserEntity(
    val userId: String,
    val name: String,
    val email: String,
    val emailVerified: Boolean?,
    val phone: String?,
    val created: Long,
    val firstName: String?,
    val lastName: String?,
    val isSuper: Boolean,
    val isBecome: Boolean,
    val settings: UserSettingEntity?
) {
    companion object {
        /**
         * The model's id becomes userId, and settings is never null here, because
         * fromUserSettingsModel builds an entity even from null settings and leaves defaultOrgId
         * null.
         */
        fun fromUserModel(user: User): UserEntity {
            return UserEntity(
                userId = user.id,
                name = user.name,
                email = user.email,
                emailVerified = user.emailVerified,
                phone = user.phone,
                created = user.created,
                firstName = user.firstName,
                lastName = user.lastName,
                isSuper = user.isSuper,
                isBecome = user.isBecome,
                settings = UserSettingEntity.fromUserSettingsModel(user.settings)
            )
        }

        /**
         * Settings always come back as a UserSettings object, so a null settings field becomes
         * settings with a null defaultOrgId; a round trip therefore never restores null settings.
         */
        fun toUserModel(userEntity: UserEntity): User {
            return User(
                id = userEntity.userId,
                _name = userEntity.name,
                email = userEntity.email,
                emailVerified = userEntity.emailVerified,
                phone = userEntity.phone,
                created = userEntity.created,
                firstName = userEntity.firstName,
                lastName = userEntity.lastName,
                isSuper = userEntity.isSuper,
                isBecome = userEntity.isBecome,
                settings = UserSettingEntity.toUserSettingsModel(userEntity.settings)
            )
        }
    }
}
