/*
 * Key that setUserSettings writes the organization id under.
 */
package com.meltelin.core_infra.user.repository

const val ORGANIZATION_ID_KEY = "organizationId"
