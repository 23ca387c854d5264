/*
 * Immutable event value carrying one Organization; equality compares that organization.
 */
package com.meltelin.android.sites.comms

import com.meltelin.common.models.organization.Organization

data class AdminCacheEvent(val organization: Organization)
