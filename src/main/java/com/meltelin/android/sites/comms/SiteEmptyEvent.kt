/*
 * Immutable event value carrying an Organization; equal when the organizations are equal.
 */
package com.meltelin.android.sites.comms

import com.meltelin.common.models.organization.Organization

data class SiteEmptyEvent(val org: Organization)
