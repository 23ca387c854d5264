/*
 * Bundles the email and password, an optional organization short name, the SMS flag and sent
 * value, and the linked account and organization into one immutable value; only the short name and
 * smsSent may be null.
 */
package com.meltelin.android.login.event

import com.meltelin.common.models.accounts.VLinkedAccount
import com.meltelin.common.models.accounts.VLinkedOrganization

data class LoginSwitch2FAEvent(
    val emailAddress: String,
    val password: String,
    val organizationShortName: String?,
    val smsEnabled: Boolean,
    val smsSent: String?,
    val linkedAccount: VLinkedAccount,
    val linkedOrganization: VLinkedOrganization
)
