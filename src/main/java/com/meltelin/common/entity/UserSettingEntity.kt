/*
 * Holds the user's default organization id and converts it to and from UserSettings, accepting
 * null on either side.
 */
package com.meltelin.common.entity

import com.meltelin.common.models.UserSettings

data class UserSettingEntity(
    val defaultOrgId: String?
) {
    companion object {
        /**
         * A null input still yields an entity, with defaultOrgId null.
         */
        fun fromUserSettingsModel(userSettings: UserSettings?): UserSettingEntity {
            return UserSettingEntity(
                defaultOrgId = userSettings?.defaultOrgId
            )
        }

        fun toUserSettingsModel(userSettingsEntity: UserSettingEntity?): UserSettings {
            return UserSettings(
                defaultOrgId = userSettingsEntity?.defaultOrgId
            )
        }
    }
}
