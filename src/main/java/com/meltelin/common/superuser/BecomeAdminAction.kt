/*
 * Carries the Auth from a successful sign-in to observers.
 */
package com.meltelin.common.superuser

import com.meltelin.common.models.login.Auth
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BecomeAdminAction(val auth: Auth) : AdminSettingsAction
